/*
 * Declares a nested permission class holding one permission name string constant.
 */
package vt.com.teste;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="sistemavitto.chamechame.permission.C2D_MESSAGE";
    }
}
