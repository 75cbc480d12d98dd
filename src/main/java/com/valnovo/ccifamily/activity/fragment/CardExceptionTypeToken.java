/*
 * Gson TypeToken that captures CardException as a type; the fragment argument is ignored.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.valnovo.ccifamily.bean.CardException;
import com.google.gson.reflect.TypeToken;

class CardExceptionTypeToken extends TypeToken<CardException> {
    CardExceptionTypeToken(NoticeDetailFragments fragments) {
    }
}
