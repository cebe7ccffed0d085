/*
 * Each submitted job gets its own thread, so several downloads can run at once. The job object is
 * shared between that thread and the UI thread, and its result fields are written before jobdone
 * is raised.
 */
package com.zenvoza.karaok.youtube;

import anywheresoftware.b4a.BA;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs the downloads of httpjob. The GET runs on its own thread with HttpURLConnection; the job then
 * goes back to the UI thread, where jobdone is raised on the module that started it.
 */
public class httputils2service {
public static String  _process_globals() throws Exception{
return "";
}
public static void  _submitjob(final httpjob _job) throws Exception{
new Thread(new Runnable() {
@Override
public void run() {
try {
HttpURLConnection _connection = (HttpURLConnection) new URL(_job._link).openConnection();
int _code = _connection.getResponseCode();
// Servers send the body of a 4xx or 5xx reply on the error stream. getErrorStream may give null,
// which the loop below treats as an empty body.
InputStream _in = _code < 400 ? _connection.getInputStream() : _connection.getErrorStream();
ByteArrayOutputStream _out = new ByteArrayOutputStream();
byte[] _buffer = new byte[8192];
for (int _n; _in != null && (_n = _in.read(_buffer)) > 0; ) {
_out.write(_buffer, 0, _n);
}
// Only a 2xx status counts as success; a 3xx that is not followed ends up in the error branch with
// whatever body came with it.
if (_code >= 200 && _code < 300) {
_job._response = _out.toByteArray();
_job._success = true;
 }else {
// The error text is the server's response, or the status line when it sent none.
_job._errormessage = _out.size() > 0 ? _out.toString("UTF-8") : _code + " " + _connection.getResponseMessage();
 };
_connection.disconnect();
 }
       catch (Exception e) {
// Any failure, such as a bad URL or a lost connection, leaves _success false and puts the
// exception's text in _errormessage.
_job._errormessage = String.valueOf(e);
 };
// Raised on every path, success or not, so the target module must check _success before reading
// the response.
_job.ba.raiseEventFromUI(_job, "jobdone", _job);
}
}).start();
}
}
