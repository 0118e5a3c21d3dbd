// Stand-in for the TUTK IOTC SDK's session-info struct that IOTC_Session_Check is given (the app reads
// none of its fields).
package com.tutk.IOTC;

public class St_SInfo {
}
