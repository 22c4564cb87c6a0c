/*
 * Declares no members, so it holds no countdown constants.
 */
package com.pelvador.appui.baselib.service.countdown;

public class CountDownConstants {

}
