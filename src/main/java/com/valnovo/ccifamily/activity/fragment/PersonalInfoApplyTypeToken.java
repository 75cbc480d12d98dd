/*
 * A TypeToken subclass that fixes PersonalInfoApplyB as the target type, so Gson can deserialize
 * into it.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.valnovo.ccifamily.bean.PersonalInfoApplyB;
import com.google.gson.reflect.TypeToken;

class PersonalInfoApplyTypeToken extends TypeToken<PersonalInfoApplyB> {

    PersonalInfoApplyTypeToken(NoticeDetailFragments fragments) {
    }
}
