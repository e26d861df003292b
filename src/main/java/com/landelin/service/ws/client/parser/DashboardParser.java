package com.landelin.service.ws.client.parser;

import java.io.Serializable;

/** Reads the "dashboard" payload; DashboardPacket holds its result. */
public class DashboardParser {

    /** The dashboard payload, as Gson reads it. */
    public static class Result implements Serializable {
    }
}
