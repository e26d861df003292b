// Part of the server replacement (see LocalServer): the login paths besides /api/login. A
// captcha is a random 4-digit code drawn into a PNG; an SMS code request needs a right captcha
// (each captcha is good once) and a known phone; the "SMS" is the code kept here and printed;
// the trial login logs in the one trial account, made on first use.
package localserver;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import com.google.gson.JsonObject;

public class LoginRoutes {

    /** errCode of a code request without a captcha, or with a wrong one. */
    public static final int ERR_CAPTCHA = 20;
    public static final String TRIAL_PHONE = "10000000000";

    /** captcha key to its code, until used. */
    public final Map<String, String> captchas = new ConcurrentHashMap<>();
    /** phone to the SMS code last sent to it, until used. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();

    private final SecureRandom random = new SecureRandom();

    LoginRoutes(final LocalServer server) {
        server.route("GET", "/api/captcha", false, new LocalServer.Route() {
            @Override
            public Object handle(LocalServer.Call call) throws LocalServer.ApiError {
                String key = LocalServer.hex(bytes(8));
                String code = digits(4);
                captchas.put(key, code);
                JsonObject reply = new JsonObject();
                reply.addProperty("useCaptcha", true);
                reply.addProperty("captchaKey", key);
                reply.addProperty("captchaImage", png(code));
                return reply;
            }
        });
        server.route("POST", "/api/login/fast/code", false, new LocalServer.Route() {
            @Override
            public Object handle(LocalServer.Call call) throws LocalServer.ApiError {
                String phone = call.require("phone");
                String key = call.param("captchaKey");
                String expected = key == null ? null : captchas.remove(key);
                if (expected == null || !expected.equals(call.param("captchaCode"))) {
                    throw new LocalServer.ApiError(ERR_CAPTCHA, "图形验证码错误");
                }
                if (server.findByPhone(phone) == null) {
                    throw new LocalServer.ApiError(404, "该手机号未注册");
                }
                String code = digits(6);
                smsCodes.put(phone, code);
                System.out.println("SMS to " + phone + ": " + code);
                return null;
            }
        });
        server.route("POST", "/api/login/fast", false, new LocalServer.Route() {
            @Override
            public Object handle(LocalServer.Call call) throws LocalServer.ApiError {
                String phone = call.require("phone");
                String code = smsCodes.get(phone);
                if (code == null || !code.equals(call.require("code"))) {
                    throw new LocalServer.ApiError(401, "短信验证码错误");
                }
                smsCodes.remove(phone);
                return server.login(server.findByPhone(phone));
            }
        });
        server.route("POST", "/api/login/exp", false, new LocalServer.Route() {
            @Override
            public Object handle(LocalServer.Call call) throws LocalServer.ApiError {
                synchronized (LoginRoutes.this) {
                    LocalServer.Account trial = server.findByPhone(TRIAL_PHONE);
                    if (trial == null) {
                        trial = server.addDoctor(TRIAL_PHONE, LocalServer.hex(bytes(8)), "体验医生");
                    }
                    return server.login(trial);
                }
            }
        });
    }

    private byte[] bytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /** The code drawn black on white, as Base64 PNG. */
    private static String png(String code) {
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 24));
        g.drawString(code, 15, 30);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
