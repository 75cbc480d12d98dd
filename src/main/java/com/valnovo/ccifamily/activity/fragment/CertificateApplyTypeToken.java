/*
 * Gson type token whose subclass records CertificateApplyB as the generic type to deserialize
 * into.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.valnovo.ccifamily.bean.CertificateApplyB;
import com.google.gson.reflect.TypeToken;

class CertificateApplyTypeToken extends TypeToken<CertificateApplyB> {
    CertificateApplyTypeToken(NoticeDetailFragments fragments) {
    }
}
