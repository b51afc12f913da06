/*
 * Dismissal needs nothing beyond the shared cancel-and-notify steps.
 */
package com.pridalio.android.push.notification.action;

public class DismissAction extends ActionHandler {
}
