/*
 * Swaps in a SecurityManager for one run so that System.exit throws instead of ending the JVM. The
 * previous manager is put back in finally.
 */
package com.elvitro;

import java.security.Permission;

/**
 * Runs code that ends the process with System.exit and answers the exit status instead.
 */
public final class ExitTrap {
    /**
     * Extending SecurityException lets this pass unchecked out of System.exit; code that catches
     * SecurityException itself would absorb it.
     */
    private static final class Exit extends SecurityException {
        final int status;

        Exit(int status) {
            this.status = status;
        }
    }

    public static int exitStatusOf(Runnable code) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // The empty override allows every other operation, so the code under test runs
            // unrestricted.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new Exit(status);
            }
        });
        try {
            code.run();
            // Code that returns without exiting fails the test.
            throw new AssertionError("no System.exit");
        } catch (Exit exit) {
            return exit.status;
        } finally {
            System.setSecurityManager(before);
        }
    }
}
