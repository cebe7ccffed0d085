package com.zenvoza.karaok.youtube;

/**
 * The starter module. It holds no process globals, and the activities go on without waiting for it.
 */
public class starter {
public static String  _process_globals() throws Exception{
return "";
}
}
