// Stand-in for LeanCloud's java_websocket (com.avos.avoscloud.java_websocket, not served from Maven Central): only
// the type this app names, in an unused constructor parameter.
package com.avos.avoscloud.java_websocket.drafts;

public abstract class Draft {
}
