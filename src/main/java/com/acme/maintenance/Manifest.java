/*
 * Exposes one permission name as a static String constant in a nested class.
 */
package com.acme.maintenance;

public final class Manifest {
    public final static class permission {
        public static final String C2D_MESSAGE = "com.acme.maintenance.permission.C2D_MESSAGE";
    }
}
