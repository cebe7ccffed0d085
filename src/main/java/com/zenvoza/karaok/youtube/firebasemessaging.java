/*
 * Its only method, _process_globals, sets nothing and returns an empty string.
 */
package com.zenvoza.karaok.youtube;

/**
 * The push messaging module. It holds no process globals.
 */
public class firebasemessaging {
public static String  _process_globals() throws Exception{
return "";
}
}
