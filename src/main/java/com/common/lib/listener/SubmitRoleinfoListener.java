/*
 * Success and error callbacks for submitting role info, with no data.
 */
package com.common.lib.listener;

public interface SubmitRoleinfoListener {
    void submitRoleinfoSuccess();

    void submitRoleinfoerror();
}
