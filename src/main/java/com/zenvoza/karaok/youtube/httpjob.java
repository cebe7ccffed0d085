/*
 * Carries one GET request from start to result. _initialize binds the job to its BA and target
 * module, and _download records the URL and hands the job to httputils2service. That service later
 * fills _response and _success, or _errormessage, before raising jobdone. The caller reads the
 * bytes through _getinputstream and drops them with _release.
 */
package com.zenvoza.karaok.youtube;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

import java.io.ByteArrayInputStream;

/**
 * One download. httputils2service runs it off the UI thread and then raises jobdone with this job on
 * the module that started it.
 */
public class httpjob {
public BA ba;
public String _jobname = "";
public boolean _success = false;
public String _errormessage = "";
public Object _target = null;
public Object _tag = null;
public String _link = "";
public byte[] _response = null;
public String  _initialize(BA _ba,String _name,Object _targetmodule) throws Exception{
ba = _ba;
_jobname = _name;
_target = _targetmodule;
return "";
}
public String  _download(String _url) throws Exception{
_link = _url;
httputils2service._submitjob(this);
return "";
}
// Each call gives a new stream over the whole response.
public File.InputStreamWrapper  _getinputstream() throws Exception{
// Needs _response to be set, which means a successful job that has not been released. The stream
// reads from the byte array, so nothing is fetched again.
File.InputStreamWrapper _in = new File.InputStreamWrapper();
_in.setObject(new ByteArrayInputStream(_response));
return _in;
}
public String  _release() throws Exception{
// After this the job's bytes are gone, and _getinputstream can no longer be used.
_response = null;
return "";
}
}
