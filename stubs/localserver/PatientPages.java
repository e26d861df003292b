// Part of the replacement of the app's server (see LocalServer): the paths of the certification,
// department patient and add-patient pages. Each doctor has certifications (by typ), patients
// and patients' pending requests; each department has patients, requests, groups and schedule
// events. A department patient's call is kept with the doctor's calls (MainRoutes). Every answer is
// computed from this state.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class PatientPages {

    /** What the server holds for one doctor here. */
    public static class Doctor {
        public final Map<Integer, JsonObject> certifies = new ConcurrentHashMap<>();
        public final Map<String, JsonObject> patients = new ConcurrentHashMap<>();
        public final Map<String, JsonObject> requests = new ConcurrentHashMap<>();
        public final Set<String> pinned = ConcurrentHashMap.newKeySet();
        public final Set<String> deletedSessions = ConcurrentHashMap.newKeySet();
    }

    public static class Department {
        public final long id;
        public final String name;
        public final Map<Long, JsonObject> patients = new ConcurrentHashMap<>();
        public final Map<String, JsonObject> requests = new ConcurrentHashMap<>();
        public final List<JsonObject> groups = new ArrayList<>();

        Department(long id, String name) {
            this.id = id;
            this.name = name;
        }

        public JsonObject json() {
            JsonObject json = new JsonObject();
            json.addProperty("id", id);
            json.addProperty("name", name);
            json.addProperty("serial", String.valueOf(id));
            return json;
        }
    }

    private static final Map<LocalServer, PatientPages> PAGES = new ConcurrentHashMap<>();

    public final Map<Long, Doctor> doctors = new ConcurrentHashMap<>();
    public final Map<Long, Department> departments = new ConcurrentHashMap<>();
    public final Map<Integer, JsonObject> events = new ConcurrentHashMap<>();
    public final Map<Long, JsonObject> documents = new ConcurrentHashMap<>();
    public final Map<Long, byte[]> files = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(500);
    private LocalServer server;

    public static PatientPages of(LocalServer server) {
        return PAGES.get(server);
    }

    public Doctor doctor(LocalServer.Account account) {
        Doctor doctor = doctors.get(account.loginId);
        if (doctor == null) {
            doctor = new Doctor();
            doctors.put(account.loginId, doctor);
        }
        return doctor;
    }

    public JsonObject newPatient(String phone, String name) {
        JsonObject patient = new JsonObject();
        patient.addProperty("patientId", ids.incrementAndGet());
        patient.addProperty("phone", phone);
        patient.addProperty("name", name);
        patient.addProperty("isWeixin", false);
        patient.addProperty("favorite", false);
        patient.addProperty("subscribeStatus", 2);
        return patient;
    }

    /** A patient joins the doctor (subscribeStatus 0: a request the doctor has yet to answer); the doctor is told. */
    public JsonObject addPatient(LocalServer.Account account, String phone, String name, int status) {
        JsonObject patient = newPatient(phone, name);
        patient.addProperty("subscribeStatus", status);
        doctor(account).patients.put(phone, patient);
        server.push(account.loginId, "patient", patient);
        return patient;
    }

    public Department addDepartment(String name) {
        Department department = new Department(ids.incrementAndGet(), name);
        departments.put(department.id, department);
        return department;
    }

    public JsonObject addDeptPatient(Department department, String phone, String name) {
        JsonObject patient = newPatient(phone, name);
        patient.addProperty("departId", department.id);
        patient.add("groupIds", new JsonArray());
        department.patients.put(patient.get("patientId").getAsLong(), patient);
        return patient;
    }

    public JsonObject addDeptGroup(Department department, String name) {
        JsonObject group = new JsonObject();
        group.addProperty("id", ids.incrementAndGet());
        group.addProperty("name", name);
        group.addProperty("departId", department.id);
        department.groups.add(group);
        return group;
    }

    static void register(final LocalServer server) {
        final PatientPages pages = new PatientPages();
        pages.server = server;
        PAGES.put(server, pages);

        // Certification of typ 0 (practice, 1 photo at least) or 1 (specialist, 3 at least).
        server.route("GET", "/api/certify", true, call -> {
            JsonObject reply = new JsonObject();
            reply.add("certify", pages.certify(call.account, Integer.parseInt(call.require("typ"))));
            return reply;
        });
        server.route("POST", "/api/certify", true, call -> {
            int typ = Integer.parseInt(call.require("typ"));
            List<String> photos = call.params.get("photos");
            if (photos == null || photos.size() < (typ == 1 ? 3 : 1)) {
                throw new LocalServer.ApiError(400, "照片数量不足");
            }
            JsonObject certify = pages.certify(call.account, typ);
            JsonArray urls = new JsonArray();
            for (String photo : photos) {
                urls.add(photo);
            }
            certify.add("photos", urls);
            certify.addProperty("status", 1);
            return null;
        });
        server.route("POST", "/api/certify/invitor", true, call -> {
            LocalServer.Account invitor = server.findByPhone(call.require("code"));
            if (invitor == null || invitor == call.account) {
                throw new LocalServer.ApiError(404, "邀请人不存在");
            }
            pages.certify(call.account, Integer.parseInt(call.require("typ"))).addProperty("hasInvitor", true);
            return null;
        });
        server.route("POST", "/api/upload/photo", true, call -> {
            long id = pages.ids.incrementAndGet();
            pages.files.put(id, Base64.getDecoder().decode(call.require("data")));
            JsonObject reply = new JsonObject();
            reply.addProperty("url", "http://" + call.headers.get("host") + "/files/" + id);
            return reply;
        });

        // The doctor's own patients: QR code, lookup by phone, requests, adding.
        server.route("GET", "/api/doctor/qrcode", true, call -> url(call, "/qrcode/doctor/" + call.account.loginId));
        server.route("GET", "/api/patient/phone", true, call ->
                member("patient", pages.doctor(call.account).patients.get(phone(call))));
        server.route("GET", "/api/patient/request", true, call ->
                member("request", pages.doctor(call.account).requests.get(phone(call))));
        server.route("POST", "/api/patient/add", true, call -> {
            Doctor doctor = pages.doctor(call.account);
            String phone = phone(call);
            if (doctor.patients.containsKey(phone)) {
                throw new LocalServer.ApiError(409, "患者已存在");
            }
            JsonObject patient = pages.newPatient(phone, phone);
            doctor.patients.put(phone, patient);
            server.push(call.account.loginId, "patient", patient);
            return member("patient", patient);
        });
        server.route("POST", "/api/patient/request/#{patientId}/accept", true, call -> {
            Doctor doctor = pages.doctor(call.account);
            JsonObject request = take(doctor.requests, call.path.get("patientId"));
            request.remove("requestStatus");
            doctor.patients.put(request.get("phone").getAsString(), request);
            server.push(call.account.loginId, "patient", request);
            return null;
        });

        // One patient of the doctor's: read, reminders, unbinding (MainRoutes records calls).
        server.route("GET", "/api/patient/#{patientId}", true, call -> member("patient", pages.patient(call)));
        server.route("POST", "/api/patient/#{patientId}/remind", true, call -> {
            pages.patient(call).addProperty("remind", Boolean.parseBoolean(call.require("enabled")));
            return null;
        });
        server.route("GET", "/api/patient/#{patientId}/services", true, call -> {
            JsonObject patient = pages.patient(call);
            JsonObject reply = new JsonObject();
            reply.add("services", patient.has("services") ? patient.get("services") : new JsonArray());
            return reply;
        });
        server.route("POST", "/api/patient/#{patientId}/trial", true, call -> {
            int days = Integer.parseInt(call.require("days"));
            if (days <= 0) {
                throw new LocalServer.ApiError(400, "试用天数不正确");
            }
            pages.patient(call).addProperty("trialDays", days);
            return null;
        });
        server.route("POST", "/api/patient/#{patientId}/unbind", true, call -> {
            JsonObject patient = pages.doctor(call.account).patients.remove(pages.patient(call).get("phone").getAsString());
            server.push(call.account.loginId, "patient", patient, true);
            return null;
        });

        // The doctor tab: pinned and deleted chat sessions ("friendType:id").
        server.route("POST", "/api/friend/session/top", true, call -> {
            String key = call.require("friendType") + ":" + call.require("id");
            if (Boolean.parseBoolean(call.require("top"))) {
                pages.doctor(call.account).pinned.add(key);
            } else {
                pages.doctor(call.account).pinned.remove(key);
            }
            return null;
        });
        server.route("POST", "/api/friend/session/delete", true, call -> {
            pages.doctor(call.account).deletedSessions.add(call.require("friendType") + ":" + call.require("id"));
            return null;
        });

        // Education documents.
        server.route("GET", "/api/document/#{documentId}", true, call ->
                member("document", pages.documents.get(Long.parseLong(call.path.get("documentId")))));

        // Departments.
        server.route("GET", "/api/department/event/#{eventId}", true, call ->
                member("event", pages.events.get(Integer.parseInt(call.path.get("eventId")))));
        server.route("GET", "/api/department/#{departId}/doctor/#{doctorId}", true, call -> {
            LocalServer.Account doctor = server.accounts.get(Long.parseLong(call.path.get("doctorId")));
            JsonObject contact = null;
            if (doctor != null) {
                contact = new JsonObject();
                contact.addProperty("loginId", doctor.loginId);
                contact.addProperty("name", doctor.name);
            }
            return member("doctor", contact);
        });
        server.route("GET", "/api/department/#{departId}", true, call -> member("department", pages.department(call).json()));
        server.route("GET", "/api/department/#{departId}/qrcode", true, call ->
                url(call, "/qrcode/department/" + pages.department(call).id));
        server.route("GET", "/api/department/#{departId}/groups", true, call -> {
            JsonObject reply = new JsonObject();
            JsonArray groups = new JsonArray();
            for (JsonObject group : pages.department(call).groups) {
                groups.add(group);
            }
            reply.add("groups", groups);
            return reply;
        });
        server.route("GET", "/api/department/#{departId}/patient/phone", true, call -> {
            String phone = phone(call);
            for (JsonObject patient : pages.department(call).patients.values()) {
                if (phone.equals(patient.get("phone").getAsString())) {
                    return member("patient", patient);
                }
            }
            return null;
        });
        server.route("GET", "/api/department/#{departId}/request", true, call ->
                member("request", pages.department(call).requests.get(phone(call))));
        server.route("POST", "/api/department/#{departId}/patient/add", true, call -> {
            Department department = pages.department(call);
            String phone = phone(call);
            for (JsonObject patient : department.patients.values()) {
                if (phone.equals(patient.get("phone").getAsString())) {
                    throw new LocalServer.ApiError(409, "患者已存在");
                }
            }
            JsonObject patient = pages.addDeptPatient(department, phone, phone);
            InitData.of(server).pushToDepartment(department.id, "departPatient", patient, false);
            return member("patient", patient);
        });
        server.route("POST", "/api/department/#{departId}/patient/#{patientId}/approve", true, call -> {
            Department department = pages.department(call);
            JsonObject request = take(department.requests, call.path.get("patientId"));
            request.remove("requestStatus");
            request.add("groupIds", new JsonArray());
            department.patients.put(request.get("patientId").getAsLong(), request);
            InitData.of(server).pushToDepartment(department.id, "departPatient", request, false);
            return null;
        });
        server.route("GET", "/api/department/#{departId}/patient/#{patientId}", true, call -> {
            Department department = pages.department(call);
            JsonObject patient = department.patients.get(Long.parseLong(call.path.get("patientId")));
            JsonObject reply = member("patient", patient);
            JsonArray groups = new JsonArray();
            if (patient != null) {
                for (JsonObject group : department.groups) {
                    if (patient.getAsJsonArray("groupIds").contains(group.get("id"))) {
                        groups.add(group);
                    }
                }
            }
            reply.add("groups", groups);
            return reply;
        });
        server.route("GET", "/api/department/#{departId}/patient/#{patientId}/services", true, call -> {
            JsonObject patient = pages.deptPatient(call);
            JsonObject reply = new JsonObject();
            reply.add("services", patient.has("services") ? patient.get("services") : new JsonArray());
            return reply;
        });
        server.route("POST", "/api/department/#{departId}/patient/#{patientId}/#{action}", true, call -> {
            Department department = pages.department(call);
            long patientId = Long.parseLong(call.path.get("patientId"));
            JsonObject patient = pages.deptPatient(call);
            switch (call.path.get("action")) {
                case "call":
                    JsonObject asked = new JsonObject();
                    asked.addProperty("patientId", patientId);
                    asked.addProperty("departId", department.id);
                    asked.addProperty("phone", call.param("phone"));
                    MainRoutes.of(server).state(call.account.loginId).calls.add(asked);
                    return null;
                case "remind":
                    patient.addProperty("remind", Boolean.parseBoolean(call.require("enabled")));
                    break;
                case "trial":
                    int days = Integer.parseInt(call.require("days"));
                    if (days <= 0) {
                        throw new LocalServer.ApiError(400, "试用天数不正确");
                    }
                    patient.addProperty("trialDays", days);
                    break;
                case "favorite":
                    patient.addProperty("favorite", Boolean.parseBoolean(call.require("favorite")));
                    break;
                case "block":
                    patient.addProperty("subscribeStatus", Boolean.parseBoolean(call.require("block")) ? 4 : 2);
                    break;
                case "group":
                    JsonArray groupIds = new JsonArray();
                    groupIds.add(Long.parseLong(call.require("groupId")));
                    patient.add("groupIds", groupIds);
                    break;
                case "remove":
                case "delete":
                case "unbind":
                    department.patients.remove(patientId);
                    break;
                default:
                    throw new LocalServer.ApiError(404, "no such action");
            }
            InitData.of(server).pushToDepartment(department.id, "departPatient", patient, !department.patients.containsKey(patientId));
            return null;
        });

        // The department's schedule events (their JSON carries departId), changed or deleted by a
        // doctor of the department; every member is told.
        server.route("POST", "/api/department/#{departId}/event/#{eventId}", true, call -> {
            Department department = pages.department(call);
            JsonObject event = "new".equals(call.path.get("eventId")) ? new JsonObject() : pages.deptEvent(call);
            if (!event.has("id")) {
                event.addProperty("id", (int) pages.ids.incrementAndGet());
                event.addProperty("departId", department.id);
            }
            return pages.saveDeptEvent(event, call);
        });
        server.route("DELETE", "/api/department/#{departId}/event/#{eventId}", true, call -> {
            pages.deleteDeptEvent(pages.deptEvent(call));
            return null;
        });
    }

    /** The event's fields as the params give them; every member of its department is told. */
    JsonObject saveDeptEvent(JsonObject event, LocalServer.Call call) throws LocalServer.ApiError {
        MainRoutes.eventFields(event, call);
        for (String alert : new String[]{"alertDate", "patientAlertDate"}) {
            event.addProperty(alert, call.param(alert) == null ? -1 : Long.parseLong(call.param(alert)));
        }
        events.put(event.get("id").getAsInt(), event);
        InitData.of(server).pushToDepartment(event.get("departId").getAsLong(), "departEvent", event, false);
        return member("event", event);
    }

    void deleteDeptEvent(JsonObject event) {
        events.remove(event.get("id").getAsInt());
        InitData.of(server).pushToDepartment(event.get("departId").getAsLong(), "departEvent", event, true);
    }

    /** The event of the path's id in the calling doctor's department, or null. */
    JsonObject memberEvent(LocalServer.Call call) {
        JsonObject event = events.get(Integer.parseInt(call.path.get("eventId")));
        Long departId = InitData.of(server).departments.get(call.account.loginId);
        return event == null || departId == null || !event.has("departId") || event.get("departId").getAsLong() != departId ? null : event;
    }

    private JsonObject certify(LocalServer.Account account, int typ) {
        Doctor doctor = doctor(account);
        JsonObject certify = doctor.certifies.get(typ);
        if (certify == null) {
            certify = new JsonObject();
            certify.addProperty("typ", typ);
            certify.addProperty("status", 0);
            certify.addProperty("hasInvitor", false);
            certify.add("photos", new JsonArray());
            doctor.certifies.put(typ, certify);
        }
        return certify;
    }

    /** The doctor's patient of the path's id. */
    JsonObject patient(LocalServer.Call call) throws LocalServer.ApiError {
        for (JsonObject patient : doctor(call.account).patients.values()) {
            if (patient.get("patientId").getAsString().equals(call.path.get("patientId"))) {
                return patient;
            }
        }
        throw new LocalServer.ApiError(404, "患者不存在");
    }

    private Department department(LocalServer.Call call) throws LocalServer.ApiError {
        Department department = departments.get(Long.parseLong(call.path.get("departId")));
        if (department == null) {
            throw new LocalServer.ApiError(404, "科室不存在");
        }
        return department;
    }

    /** The department's patient of the path's ids. */
    private JsonObject deptPatient(LocalServer.Call call) throws LocalServer.ApiError {
        JsonObject patient = department(call).patients.get(Long.parseLong(call.path.get("patientId")));
        if (patient == null) {
            throw new LocalServer.ApiError(404, "患者不存在");
        }
        return patient;
    }

    /** The department's event of the path's ids. */
    private JsonObject deptEvent(LocalServer.Call call) throws LocalServer.ApiError {
        JsonObject event = events.get(Integer.parseInt(call.path.get("eventId")));
        if (event == null || !event.has("departId") || event.get("departId").getAsLong() != department(call).id) {
            throw new LocalServer.ApiError(404, "日程不存在");
        }
        return event;
    }

    /** The phone parameter; anything but 11 digits is refused. */
    private static String phone(LocalServer.Call call) throws LocalServer.ApiError {
        String phone = call.require("phone");
        if (!phone.matches("\\d{11}")) {
            throw new LocalServer.ApiError(400, "手机号格式不正确");
        }
        return phone;
    }

    private static JsonObject take(Map<String, JsonObject> requests, String patientId) throws LocalServer.ApiError {
        for (Map.Entry<String, JsonObject> entry : requests.entrySet()) {
            if (entry.getValue().get("patientId").getAsString().equals(patientId)) {
                return requests.remove(entry.getKey());
            }
        }
        throw new LocalServer.ApiError(404, "申请不存在");
    }

    private static JsonObject member(String name, JsonElement value) {
        JsonObject reply = new JsonObject();
        if (value != null) {
            reply.add(name, value);
        }
        return reply;
    }

    private static JsonObject url(LocalServer.Call call, String path) {
        JsonObject reply = new JsonObject();
        reply.addProperty("url", "http://" + call.headers.get("host") + path);
        return reply;
    }
}
