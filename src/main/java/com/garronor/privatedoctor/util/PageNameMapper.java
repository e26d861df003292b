package com.garronor.privatedoctor.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The event-log page name of a screen, by the screen's simple class name; "" for a screen that
 * is not logged.
 */
public class PageNameMapper {

    private static final PageNameMapper INSTANCE = new PageNameMapper();

    private final Map<String, String> names = new HashMap<>();

    private PageNameMapper() {
        names.put("LRChooseActivity", "guide");
        names.put("LoginActivity", "login");
        names.put("RegisterActivity", "register");
        names.put("MainActivity", "main");
    }

    public static PageNameMapper getInstance() {
        return INSTANCE;
    }

    public String getPageName(String className) {
        String name = names.get(className);
        return name == null ? "" : name;
    }
}
