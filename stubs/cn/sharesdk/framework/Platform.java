// Stand-in for MobTech ShareSDK's Platform (a share target such as WeChat), not served by Maven Central.
// No share target app or service exists here: share() keeps what was shared, readable through
// getLastShare(), and sends nothing.
package cn.sharesdk.framework;

public class Platform {
    public static final int SHARE_TEXT = 1;

    private final String name;
    private PlatformActionListener listener;
    private ShareParams lastShare;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        lastShare = params;
    }

    /** What the last share() call handed over, or null. */
    public ShareParams getLastShare() {
        return lastShare;
    }

    public static class ShareParams {
        private String text;
        private int shareType;

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public int getShareType() {
            return shareType;
        }
    }
}
