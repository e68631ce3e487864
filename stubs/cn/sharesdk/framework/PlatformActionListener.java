// Stand-in for MobTech ShareSDK's PlatformActionListener (share result callback), not served by Maven Central.
// The app only declares a field of this type and never sets it, so it carries no methods here.
package cn.sharesdk.framework;

public interface PlatformActionListener {
}
