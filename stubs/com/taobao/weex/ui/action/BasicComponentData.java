// Stand-in for Weex's BasicComponentData: what the host knows of a component on the page.
package com.taobao.weex.ui.action;

public class BasicComponentData {
}
