/*
 * Receives a removed saved account's position together with the account list.
 */
package com.common.lib.listener;

import com.common.lib.entity.AileenSelectPhone;

import java.util.List;

public interface RemoveUserinfoListner {
    void removeuserinfosuccess(int position, List<AileenSelectPhone> list);
}
