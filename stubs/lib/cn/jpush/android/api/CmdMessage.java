// Stand-in for JPush's CmdMessage: only the type is used.
package cn.jpush.android.api;

public class CmdMessage {
}
