// Stand-in for the Pgyer (pgyer.com) in-app update SDK, not served by Maven Central.
// There is no Pgyer service to ask for a newer build, so register() finds no update and shows nothing.
package com.pgyersdk.update;

public class PgyUpdateManager {

    public static class Builder {
        private boolean forced;
        private boolean userCanRetry;
        private boolean deleteHistoryApk;

        public Builder setForced(boolean forced) {
            this.forced = forced;
            return this;
        }

        public Builder setUserCanRetry(boolean userCanRetry) {
            this.userCanRetry = userCanRetry;
            return this;
        }

        public Builder setDeleteHistroyApk(boolean deleteHistoryApk) {
            this.deleteHistoryApk = deleteHistoryApk;
            return this;
        }

        /** Starts the update check; with no update service reachable it ends at once with no update. */
        public void register() {
        }
    }
}
