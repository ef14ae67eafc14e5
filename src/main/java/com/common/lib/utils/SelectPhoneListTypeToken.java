/*
 * Subclassing TypeToken keeps the generic type List<AileenSelectPhone> at runtime, so Gson can
 * parse a JSON array into that list.
 */
package com.common.lib.utils;

import com.common.lib.entity.AileenSelectPhone;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class SelectPhoneListTypeToken extends TypeToken<List<AileenSelectPhone>> {
    SelectPhoneListTypeToken() {
    }
}
