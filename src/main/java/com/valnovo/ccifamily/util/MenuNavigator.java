/*
 * Turns a tapped menu entry into the next screen. handleMenuClick switches on the entry's app path
 * key and does one of three things: starts an activity directly, fires a request whose callback
 * receives this navigator, or, for ten keys, hands off to checkHandPwdAndOpen. That method posts
 * the login token to the hand-secret endpoint. From whether a hand password is set and whether
 * gesture unlock is enabled locally, it starts a gesture or SMS check for a result, opens the
 * target page directly, or, for M0001, chains into requestSalaryDetail. Verification screens are
 * launched from MainActivity's current fragment or from MyMenuActivity, chosen by the entryPoint
 * given at construction, so the Context must be of the matching class. buildWebIntent is the
 * shared builder for pages shown in WebPageActivity.
 */
package com.valnovo.ccifamily.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.activity.ActivityPartyRecordActivity;
import com.valnovo.ccifamily.activity.ApplyLeaveActivity;
import com.valnovo.ccifamily.activity.AttendanceActivity;
import com.valnovo.ccifamily.activity.CardApplyActivity;
import com.valnovo.ccifamily.activity.CardExceptionApplyHActivity;
import com.valnovo.ccifamily.activity.ChuqinActivity;
import com.valnovo.ccifamily.activity.CrashGiftApplyActivity;
import com.valnovo.ccifamily.activity.DifficultHelpActivity;
import com.valnovo.ccifamily.activity.DisReportPubActivity;
import com.valnovo.ccifamily.activity.EducationScoreActivity;
import com.valnovo.ccifamily.activity.GesturePointPasswordActivity;
import com.valnovo.ccifamily.activity.InReMattersActivity;
import com.valnovo.ccifamily.activity.LeaveActivity;
import com.valnovo.ccifamily.activity.LibraryAllElebookActivity;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.activity.MyMenuActivity;
import com.valnovo.ccifamily.activity.NoteCheckActivity;
import com.valnovo.ccifamily.activity.PaperResearchActivity;
import com.valnovo.ccifamily.activity.PersonInfoActivity;
import com.valnovo.ccifamily.activity.ProveOpenActivity;
import com.valnovo.ccifamily.activity.RepastActivity;
import com.valnovo.ccifamily.activity.RoadConditionActivity;
import com.valnovo.ccifamily.activity.VoteActivity;
import com.valnovo.ccifamily.activity.WeatherActivity;
import com.valnovo.ccifamily.activity.WomenRecordActivity;
import com.valnovo.ccifamily.activity.WomenRecordPartyActivity;
import com.valnovo.ccifamily.activity.WorkOvertimeActivity;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Menu;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.bean.UserHandSecret;
import com.valnovo.ccifamily.ccm.activity.CcmMainActivity;
import com.valnovo.ccifamily.main.employeService.activity.ContributeIndexActivity;
import com.valnovo.ccifamily.main.party_union_committee.activity.ComplainPartyActivity;
import com.valnovo.ccifamily.main.salary_subsidy.activity.SalaryReportsActivity;
import com.valnovo.ccifamily.main.socialSecurity_healthcare.activity.InsuranceActivity;
import com.valnovo.ccifamily.main.socialSecurity_healthcare.activity.SocialSecurityIndexActivity;
import com.valnovo.ccifamily.main.tai_attendance.AttendanceTaiActivity;
import com.valnovo.ccifamily.main.workAttendance.activity.FaceSignActivity;
import com.valnovo.ccifamily.pubModel.activity.WebPageActivity;
import com.valnovo.ccifamily.pubModel.activity.WebPageLandScapeActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * One instance is bound to one Context and one entryPoint for its whole life. The callbacks built
 * in requestSalaryDetail and for M0010 and M0025 are each handed this instance.
 */
public class MenuNavigator {


    /**
     * Menu ids held as plain ints. The constructor copies each one into protectedMenuMap. The ids
     * 602, 502, 204 and 102 also appear in restrictedMenuIds.
     */
    private int[] protectedMenuIds = {834, 833, 832, 831, 830, 812, 811, 808, 807, 806, 804, 803, 602, 502, 407, 408, 406, 405, 404, 403, 402, 401, 301, 204, 103, 102};
    /**
     * Every id here is also in protectedMenuIds. The constructor copies each one into
     * restrictedMenuMap.
     */
    private int[] restrictedMenuIds = {602, 502, 204, 102};
    /**
     * Written by checkHandPwdAndOpen's callback on each successful hand-secret response, replacing
     * any earlier value. It stays null until the first such response.
     */
    private UserHandSecret handSecret;
    /**
     * Keyed form of protectedMenuIds with each id mapped to itself, so a membership test is a key
     * lookup instead of an array scan.
     */
    private Map<Integer, Integer> protectedMenuMap = new HashMap<>();
    /**
     * Keyed form of restrictedMenuIds, built the same way as protectedMenuMap.
     */
    private Map<Integer, Integer> restrictedMenuMap = new HashMap<>();
    /**
     * A Handler made with the no-argument constructor binds to the constructing thread's Looper.
     * The navigator must therefore be created on a thread that has one, such as the main thread.
     */
    Handler handler = new Handler();
    /**
     * Used for every Intent, dialog, toast and request. Verification launches cast it to
     * MainActivity or MyMenuActivity according to entryPoint, so a Context of another class fails
     * with a ClassCastException there.
     */
    Context context;
    /**
     * The value 2 routes verification screens through MyMenuActivity. The value 1, and any value
     * other than 2, routes them through MainActivity's current fragment.
     */
    private int entryPoint;

    /**
     * Fills both id maps once. A repeated id in either array would simply overwrite the same key,
     * so map sizes can be smaller than the array lengths.
     */
    public MenuNavigator(Context context, int entryPoint) {
        this.context = context;
        this.entryPoint = entryPoint;
        for (int i : protectedMenuIds) {
            protectedMenuMap.put(i, i);
        }
        for (int j : restrictedMenuIds) {
            restrictedMenuMap.put(j, j);
        }
    }

    // Loads the user's hand password state, then asks for gesture or SMS verification before opening a protected page
    private void checkHandPwdAndOpen(final String type) {
        // Logs the requested key and only whether a token exists, not the token itself.
        Log.i("url---Salary---1-type", type);
        String token = AppUtil.getToken(context);
        Log.i("url---Salary---2-token", String.valueOf(token != null));
        // A missing or empty token ends the check silently; no request is made and no page opens.
        if (token == null || token.length() == 0) {
            return;
        }
        // The token goes in a separate map argument while the POST body stays empty.
        HashMap<String, String> tokenMap = new HashMap<>();
        tokenMap.put("token", token);
        HashMap<String, Object> body = new HashMap<>();
        // The callback runs when the hand-secret query finishes: b is the success flag and s is
        // the raw JSON response text.
        HttpJsonAsyncOptions httpJsonAsyncOptions = new HttpJsonAsyncOptions(true, "加载中...", false, RequestType.POST,
                Urls.queryCczjUserHandSecret.getValue(), body, null, tokenMap, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean b, String s, HttpJsonAsyncOptions httpJsonAsyncOptions) {
                Log.i("url---Salary---3-suc", b + "");
                // When b is false the callback does nothing beyond the log line, so the tap
                // produces no screen from this code.
                if (b) {
                    // Parses the whole response first, then pulls out only the userHandSecret
                    // sub-object.
                    JSONObject parseObject = JSON.parseObject(s);
                    // Re-serialises the userHandSecret object and binds it to UserHandSecret,
                    // storing the result in the shared handSecret field.
                    handSecret = JSON.parseObject(JSON.toJSONString(parseObject.getJSONObject("userHandSecret")), UserHandSecret.class);
                    // A null secret falls back to an empty string here, so the next line never
                    // reads a missing object.
                    String handPwd = handSecret != null ? handSecret.getHandPwd() : "";
                    // Only a non-null, non-empty handPwd gives Y. A null secret or a null handPwd
                    // gives N, which sends the user to SMS verification below.
                    String handPwdFlag = handPwd != null && !"".equals(handPwd) ? "Y" : "N";

                    Log.i("url---Salary---4", handPwdFlag);
                    // Stays null in every branch that launches a verification screen for a result
                    // or, for M0001, starts another request. Only the direct-open branches set it,
                    // and it is started after the switch.
                    Intent intent = null;
                    // Each case has the same shape with its own pair of request codes. The gesture
                    // code is used when a hand password is set and gesture unlock is on. The SMS
                    // code is used when no hand password is set. A key outside these ten cases
                    // opens nothing.
                    switch (type) {
                        // M0001 uses request code 200 for the gesture screen and 900 for SMS.
                        // Unlike the other keys, a set password with gesture unlock off triggers
                        // requestSalaryDetail rather than opening a page.
                        case "M0001":
                            if ("Y".equals(handPwdFlag)) {
                                Log.i("url---Salary---5",entryPoint+"");
                                // When gesture unlock is on, the target page is not opened here.
                                // It is left to whoever handles the result for code 200.
                                if (AppUtil.isGestureEnabled(context)) {
                                    Intent intent1 = new Intent(context, GesturePointPasswordActivity.class);
                                    // For entryPoint 1, the launch goes through MainActivity's
                                    // current fragment, so the result arrives in that fragment's
                                    // onActivityResult rather than the activity's.
                                    if (entryPoint == 1) {
                                        ((MainActivity) context).getCurrentFragment().startActivityForResult(intent1, 200);
                                    } else {
                                        // Only 2 takes the MyMenuActivity path, and the result
                                        // then returns to that activity. Every other value falls
                                        // through to the same fragment launch as 1.
                                        if (entryPoint == 2) {
                                            ((MyMenuActivity) context).startActivityForResult(intent1, 200);
                                        } else {
                                            ((MainActivity) context).getCurrentFragment().startActivityForResult(intent1, 200);
                                        }
                                    }
                                } else {
                                    Log.i("url---Salary---6","else");
                                    // Password set but gesture unlock off: salary detail is
                                    // fetched directly and SalaryQueryCallback acts on it.
                                    requestSalaryDetail();
                                }
                            } else {
                                // No hand password is set: NoteCheckActivity is launched for
                                // result 900, following the same entryPoint rule as the gesture
                                // screen.
                                Intent intent1 = new Intent(context, NoteCheckActivity.class);
                                if (entryPoint == 1) {
                                    ((MainActivity) context).getCurrentFragment().startActivityForResult(intent1, 900);
                                } else {
                                    if (entryPoint == 2) {
                                        ((MyMenuActivity) context).startActivityForResult(intent1, 900);
                                    } else {
                                        ((MainActivity) context).getCurrentFragment().startActivityForResult(intent1, 900);
                                    }
                                }
                            }
                            break;
                        // M0002 uses codes 201 (gesture) and 902 (SMS). With gesture unlock off it
                        // opens SalaryReportsActivity directly.
                        case "M0002":
                            if ("Y".equals(handPwdFlag)) {
                                if (AppUtil.isGestureEnabled(context)) {
                                    Intent intent1 = new Intent(context, GesturePointPasswordActivity.class);
                                    if (entryPoint == 1) {
                                        ((MainActivity) context).getCurrentFragment().startActivityForResult(intent1, 201);
                                    } else {
                                        if (entryPoint == 2) {
                                            ((MyMenuActivity) context).startActivityForResult(intent1, 201);
                                        } else {
                                            ((MainActivity) context).getCurrentFragment().startActivityForResult(intent1, 201);
                                        }
                                    }
                                } else {
                                    // Assigned to intent rather than started here, so the single
                                    // start after the switch launches it from the plain context.
                                    Intent intent1 = new Intent(context, SalaryReportsActivity.class);
                                    intent = intent1;
                                }
                            } else {
                                Intent intent1 = new Intent(context, NoteCheckActivity.class);
                                if (entryPoint == 1) {
                                    ((MainActivity) context).getCurrentFragment().startActivityForResult(intent1, 902);
                                } else {
                                    if (entryPoint == 2) {
                                        ((MyMenuActivity) context).startActivityForResult(intent1, 902);
                                    } else {
                                        ((MainActivity) context).getCurrentFragment().startActivityForResult(intent1, 902);
                                    }
                                }
                            }
                            break;
                        // M0004 uses codes 903 (gesture) and 904 (SMS). Its direct target is
                        // CardApplyActivity.
                        case "M0004":
                            if ("Y".equals(handPwdFlag)) {
                                if (AppUtil.isGestureEnabled(context)) {
                                    Intent intent1 = new Intent(context, GesturePointPasswordActivity.class);
                                    if (entryPoint == 1) {
                                        ((MainActivity) context).getCurrentFragment().startActivityForResult(intent1, 903);
                                    } else {
                                        if (entryPoint == 2) {
                                            ((MyMenuActivity) context).startActivityForResult(intent1, 903);
                                        } else {
                                            ((MainActivity) context).getCurrentFragment().startActivityForResult(intent1, 903);
                                        }
                                    }
                                } else {
                                    Intent intent1 = new Intent(context, CardApplyActivity.class);
                                    intent = intent1;
                                }
                            } else {
                                Intent intent1 = new Intent(context, NoteCheckActivity.class);
                                if (entryPoint == 1) {
                                    ((MainActivity) context).getCurrentFragment().startActivityForResult(intent1, 904);
                                } else {
                                    if (entryPoint == 2) {
                                        ((MyMenuActivity) context).startActivityForResult(intent1, 904);
                                    } else {
                                        ((MainActivity) context).getCurrentFragment().startActivityForResult(intent1, 904);
                                    }
                                }
                            }
                            break;
                        // M0006 uses codes 205 (gesture) and 901 (SMS). Its direct target is the
                        // landscape web activity rather than WebPageActivity.
                        case "M0006":
                            if ("Y".equals(handPwdFlag)) {
                                if (AppUtil.isGestureEnabled(context)) {
                                    Intent intent1 = new Intent(context, GesturePointPasswordActivity.class);
                                    if (entryPoint == 1) {
                                        ((MainActivity) context).getCurrentFragment().startActivityForResult(intent1, 205);
                                    } else {
                                        if (entryPoint == 2) {
                                            ((MyMenuActivity) context).startActivityForResult(intent1, 205);
                                        } else {
                                            ((MainActivity) context).getCurrentFragment().startActivityForResult(intent1, 205);
                                        }
                                    }
                                } else {
                                    Intent intent1 = new Intent(context, WebPageLandScapeActivity.class);
                                    // The page path is appended to the base URL from Urls.base,
                                    // like every web target in this class.
                                    intent1.putExtra("url", Urls.base.getValue() + "IncomeTax/incometaxfirst.jsp");
                                    // The param extra carries handPwd=serverTag, the same form
                                    // buildWebIntent adds when its flag is Y.
                                    intent1.putExtra("param", "handPwd=" + AppUtil.serverTag);
                                    intent = intent1;
                                }
                            } else {
                                Intent intent1 = new Intent(context, NoteCheckActivity.class);
                                if (entryPoint == 1) {
                                    ((MainActivity) context).getCurrentFragment().startActivityForResult(intent1, 901);
                                } else {
                                    if (entryPoint == 2) {
                                        ((MyMenuActivity) context).startActivityForResult(intent1, 901);
                                    } else {
                                        ((MainActivity) context).getCurrentFragment().startActivityForResult(intent1, 901);
                                    }
                                }
                            }
                            break;
                        // M0037 uses codes 905 and 906. Its direct target is a portrait
                        // WebPageActivity that carries the handPwd param.
                        case "M0037":
                            if ("Y".equals(handPwdFlag)) {
                                if (AppUtil.isGestureEnabled(context)) {
                                    Intent intent1 = new Intent(context, GesturePointPasswordActivity.class);
                                    if (entryPoint == 1) {
                                        ((MainActivity) context).getCurrentFragment().startActivityForResult(intent1, 905);
                                    } else {
                                        if (entryPoint == 2) {
                                            ((MyMenuActivity) context).startActivityForResult(intent1, 905);
                                        } else {
                                            ((MainActivity) context).getCurrentFragment().startActivityForResult(intent1, 905);
                                        }
                                    }
                                } else {
                                    Intent intent1 = new Intent(context, WebPageActivity.class);
                                    intent1.putExtra("url", Urls.base.getValue() + "main/salary_day/index.jsp");
                                    intent1.putExtra("param", "handPwd=" + AppUtil.serverTag);
                                    intent = intent1;
                                }
                            } else {
                                Intent intent1 = new Intent(context, NoteCheckActivity.class);
                                if (entryPoint == 1) {
                                    ((MainActivity) context).getCurrentFragment().startActivityForResult(intent1, 906);
                                } else {
                                    if (entryPoint == 2) {
                                        ((MyMenuActivity) context).startActivityForResult(intent1, 906);
                                    } else {
                                        ((MainActivity) context).getCurrentFragment().startActivityForResult(intent1, 906);
                                    }
                                }
                            }
                            break;
                        // M0042 uses codes 907 and 908. Its direct page is opened without any
                        // handPwd param.
                        case "M0042":
                            if ("Y".equals(handPwdFlag)) {
                                if (AppUtil.isGestureEnabled(context)) {
                                    Intent intent1 = new Intent(context, GesturePointPasswordActivity.class);
                                    if (entryPoint == 1) {
                                        ((MainActivity) context).getCurrentFragment().startActivityForResult(intent1, 907);
                                    } else {
                                        if (entryPoint == 2) {
                                            ((MyMenuActivity) context).startActivityForResult(intent1, 907);
                                        } else {
                                            ((MainActivity) context).getCurrentFragment().startActivityForResult(intent1, 907);
                                        }
                                    }
                                } else {
                                    Intent intent1 = new Intent(context, WebPageActivity.class);
                                    intent1.putExtra("url", Urls.base.getValue() + "main/salary_day/chargeSearch.jsp");
                                    intent = intent1;
                                }
                            } else {
                                Intent intent1 = new Intent(context, NoteCheckActivity.class);
                                if (entryPoint == 1) {
                                    ((MainActivity) context).getCurrentFragment().startActivityForResult(intent1, 908);
                                } else {
                                    if (entryPoint == 2) {
                                        ((MyMenuActivity) context).startActivityForResult(intent1, 908);
                                    } else {
                                        ((MainActivity) context).getCurrentFragment().startActivityForResult(intent1, 908);
                                    }
                                }
                            }
                            break;
                        // M0044 uses codes 909 and 910. Its direct page carries the handPwd param.
                        case "M0044":
                            if ("Y".equals(handPwdFlag)) {
                                if (AppUtil.isGestureEnabled(context)) {
                                    Intent intent1 = new Intent(context, GesturePointPasswordActivity.class);
                                    if (entryPoint == 1) {
                                        ((MainActivity) context).getCurrentFragment().startActivityForResult(intent1, 909);
                                    } else {
                                        if (entryPoint == 2) {
                                            ((MyMenuActivity) context).startActivityForResult(intent1, 909);
                                        } else {
                                            ((MainActivity) context).getCurrentFragment().startActivityForResult(intent1, 909);
                                        }
                                    }
                                } else {
                                    Intent intent1 = new Intent(context, WebPageActivity.class);
                                    intent1.putExtra("url", Urls.base.getValue() + "main/employeService/taiOutsideCadre/subsidyTaxDetail.jsp");
                                    intent1.putExtra("param", "handPwd=" + AppUtil.serverTag);
                                    intent = intent1;
                                }
                            } else {
                                Intent intent1 = new Intent(context, NoteCheckActivity.class);
                                if (entryPoint == 1) {
                                    ((MainActivity) context).getCurrentFragment().startActivityForResult(intent1, 910);
                                } else {
                                    if (entryPoint == 2) {
                                        ((MyMenuActivity) context).startActivityForResult(intent1, 910);
                                    } else {
                                        ((MainActivity) context).getCurrentFragment().startActivityForResult(intent1, 910);
                                    }
                                }
                            }
                            break;
                        // M0045 uses codes 911 and 912. Its direct page carries no handPwd param.
                        case "M0045":
                            if ("Y".equals(handPwdFlag)) {
                                if (AppUtil.isGestureEnabled(context)) {
                                    Intent intent1 = new Intent(context, GesturePointPasswordActivity.class);
                                    if (entryPoint == 1) {
                                        ((MainActivity) context).getCurrentFragment().startActivityForResult(intent1, 911);
                                    } else {
                                        if (entryPoint == 2) {
                                            ((MyMenuActivity) context).startActivityForResult(intent1, 911);
                                        } else {
                                            ((MainActivity) context).getCurrentFragment().startActivityForResult(intent1, 911);
                                        }
                                    }
                                } else {
                                    Intent intent1 = new Intent(context, WebPageActivity.class);
                                    intent1.putExtra("url", Urls.base.getValue() + "main/employeService/taiOutsideCadre/personalInfo.jsp");
                                    intent = intent1;
                                }
                            } else {
                                Intent intent1 = new Intent(context, NoteCheckActivity.class);
                                if (entryPoint == 1) {
                                    ((MainActivity) context).getCurrentFragment().startActivityForResult(intent1, 912);
                                } else {
                                    if (entryPoint == 2) {
                                        ((MyMenuActivity) context).startActivityForResult(intent1, 912);
                                    } else {
                                        ((MainActivity) context).getCurrentFragment().startActivityForResult(intent1, 912);
                                    }
                                }
                            }
                            break;
                        // M0050 uses codes 913 and 914. Its direct intent carries noPrintScreen
                        // set to Y and no handPwd param.
                        case "M0050":
                            if ("Y".equals(handPwdFlag)) {
                                if (AppUtil.isGestureEnabled(context)) {
                                    Intent intent1 = new Intent(context, GesturePointPasswordActivity.class);
                                    if (entryPoint == 1) {
                                        ((MainActivity) context).getCurrentFragment().startActivityForResult(intent1, 913);
                                    } else {
                                        if (entryPoint == 2) {
                                            ((MyMenuActivity) context).startActivityForResult(intent1, 913);
                                        } else {
                                            ((MainActivity) context).getCurrentFragment().startActivityForResult(intent1, 913);
                                        }
                                    }
                                } else {
                                    Intent intent1 = new Intent(context, WebPageActivity.class);
                                    // The noPrintScreen extra is only set by M0050 and M0051 in
                                    // this class.
                                    intent1.putExtra("noPrintScreen", "Y");
                                    intent1.putExtra("url", Urls.base.getValue() + "main/employeService/promoteRecords.jsp");
                                    intent = intent1;
                                }
                            } else {
                                Intent intent1 = new Intent(context, NoteCheckActivity.class);
                                if (entryPoint == 1) {
                                    ((MainActivity) context).getCurrentFragment().startActivityForResult(intent1, 914);
                                } else {
                                    if (entryPoint == 2) {
                                        ((MyMenuActivity) context).startActivityForResult(intent1, 914);
                                    } else {
                                        ((MainActivity) context).getCurrentFragment().startActivityForResult(intent1, 914);
                                    }
                                }
                            }

                            break;
                        // M0051 uses codes 915 and 916. It sets the same extras as M0050 but opens
                        // a different page.
                        case "M0051":
                            if ("Y".equals(handPwdFlag)) {
                                if (AppUtil.isGestureEnabled(context)) {
                                    Intent intent1 = new Intent(context, GesturePointPasswordActivity.class);
                                    if (entryPoint == 1) {
                                        ((MainActivity) context).getCurrentFragment().startActivityForResult(intent1, 915);
                                    } else {
                                        if (entryPoint == 2) {
                                            ((MyMenuActivity) context).startActivityForResult(intent1, 915);
                                        } else {
                                            ((MainActivity) context).getCurrentFragment().startActivityForResult(intent1, 915);
                                        }
                                    }
                                } else {
                                    Intent intent1 = new Intent(context, WebPageActivity.class);
                                    intent1.putExtra("noPrintScreen", "Y");
                                    intent1.putExtra("url", Urls.base.getValue() + "main/employeService/annuIncome.jsp");
                                    intent = intent1;
                                }
                            } else {
                                Intent intent1 = new Intent(context, NoteCheckActivity.class);
                                if (entryPoint == 1) {
                                    ((MainActivity) context).getCurrentFragment().startActivityForResult(intent1, 916);
                                } else {
                                    if (entryPoint == 2) {
                                        ((MyMenuActivity) context).startActivityForResult(intent1, 916);
                                    } else {
                                        ((MainActivity) context).getCurrentFragment().startActivityForResult(intent1, 916);
                                    }
                                }
                            }
                            break;
                    }
                    // Only the direct-open branches arrive here with an intent. It is started from
                    // the plain context, so no result is returned to anyone.
                    if (null != intent) {
                        context.startActivity(intent);
                    }
                }
            }
        });
        // The request is asynchronous. This method returns before the callback decides what, if
        // anything, opens.
        AsyncRequest.execute(context, httpJsonAsyncOptions);
    }

    /**
     * Reached from the M0001 branch once a hand password exists and gesture unlock is off. It
     * sends a GET to the salary detail URL with an empty body, and SalaryQueryCallback handles the
     * response with access to this navigator.
     */
    private void requestSalaryDetail() {
        RequestType requestType = RequestType.GET;
        String value = Urls.querySalaryDetail.getValue();
        // Unlike checkHandPwdAndOpen, the token is passed on as read, without an empty check here.
        String token = AppUtil.getToken(context);
        HashMap<String, Object> body = new HashMap<>();
        Log.i("url---Salary---7", value);
        Log.i("url---Salary---8",  body.toString());
        // Uses the form of HttpJsonAsyncOptions that takes the token string directly, as the M0010
        // and M0025 requests also do.
        HttpJsonAsyncOptions httpJsonAsyncOptionsSignCount = new HttpJsonAsyncOptions(true, "薪资信息加载中",
                true, requestType, value, body, null, token,
                new SalaryQueryCallback(this));
        AsyncRequest.execute(context, httpJsonAsyncOptionsSignCount);
    }


    /**
     * Single entry point for menu taps. Most cases only pick an Intent that is started at the end.
     * The ten hand-password keys, M0010, M0025, M0030 for sex 1 and a denied M0039 leave intent
     * null, so nothing starts at the bottom for them.
     */
    public void handleMenuClick(Menu menu) {
        String appPathKey = menu.getAppPathKey();
        Log.i("result---8", String.valueOf(appPathKey));
        // A missing or empty key ignores the tap entirely, so the isAccess check in the default
        // branch is never reached for it.
        if (appPathKey == null || "".equals(appPathKey)) {
            return;
        }

        // At most one case assigns this. A null value at the end means the case handled the tap
        // itself, showed a message, or had nothing to open.
        Intent intent = null;

        switch (appPathKey) {
            case "MoreMenu":
                intent = new Intent(context, MyMenuActivity.class);
                break;
            case "DH":
                // This entry shows a toast as well as opening its screen.
                intent = new Intent(context, DifficultHelpActivity.class);
                AppUtil.showToast(context, "困难帮扶");
                break;
            // These ten keys all go through the hand-password check. intent stays null, so this
            // method starts nothing for them.
            case "M0001":
            case "M0002":
            case "M0004":
            case "M0006":
            case "M0037":
            case "M0042":
            case "M0044":
            case "M0045":
            case "M0050":
            case "M0051":
                checkHandPwdAndOpen(appPathKey);
                break;
            case "M0003":
                intent = new Intent(context, RepastActivity.class);
                break;
            case "M0005":
                intent = new Intent(context, CrashGiftApplyActivity.class);
                break;
            case "M0007":
                intent = new Intent(context, AttendanceActivity.class);
                break;
            case "M0008":
                intent = new Intent(context, ChuqinActivity.class);
                break;
            case "M0009":
                intent = new Intent(context, CardExceptionApplyHActivity.class);
                break;
            case "M0010":
                // M0010 first asks the server about manual sign-in abnormalities.
                // ManualCardCheckCallback gets this navigator and the response, and nothing is
                // opened from here.
                String value = Urls.queryEmpManualSignAbn.getValue();
                AsyncRequest.execute(context, new HttpJsonAsyncOptions(true, "请稍后",
                        true, RequestType.POST, value, null,
                        AppUtil.getToken(context), new ManualCardCheckCallback(this)));
                break;
            case "M0011":
                intent = new Intent(context, WorkOvertimeActivity.class);
                break;
            case "M0012":
                intent = new Intent(context, LeaveActivity.class);
                break;
            case "M0013":
                intent = new Intent(context, ApplyLeaveActivity.class);
                break;
            case "M0014":
                // Web entries go through buildWebIntent with an empty flag, so no handPwd param is
                // added.
                intent = buildWebIntent(Urls.base.getValue() + "main/employeService/OutApplyList.jsp", "");
                break;
            case "M0015":
                intent = new Intent(context, EducationScoreActivity.class);
                break;
            case "M0016":
                intent = new Intent(context, CcmMainActivity.class);
                break;
            case "M0017":
                intent = new Intent(context, DisReportPubActivity.class);
                break;
            case "M0018":
                intent = buildWebIntent(Urls.base.getValue() + "main/training_rewardsPunishes/todayCoursewareList.jsp", "");
                break;
            case "M0019":
                intent = buildWebIntent(Urls.base.getValue() + "main/employeService/fjzs/musicFirst.jsp", "");
                break;
            case "M0020":
                intent = new Intent(context, ContributeIndexActivity.class);
                break;
            case "M0021":
                intent = new Intent(context, ProveOpenActivity.class);
                break;
            case "M0022":
                intent = new Intent(context, PersonInfoActivity.class);
                break;
            case "M0023":
                intent = new Intent(context, InReMattersActivity.class);
                // M0023 and M0024 open the same activity and differ only in the value of the
                // MainActivity.pos extra.
                intent.putExtra("MainActivity.pos", "招募");
                break;
            case "M0024":
                intent = new Intent(context, InReMattersActivity.class);
                intent.putExtra("MainActivity.pos", "推荐");
                break;
            case "M0025":
                // M0025 likewise sends its request and passes the response to DegreeCheckCallback,
                // without setting an intent.
                String degreeCheckUrl = Urls.queryVerifyStatusByEmpNo.getValue();
                AsyncRequest.execute(context, new HttpJsonAsyncOptions(true, "请稍后",
                        true, RequestType.POST, degreeCheckUrl, null,
                        AppUtil.getToken(context), new DegreeCheckCallback(this)));
                break;
            case "M0026":
                intent = buildWebIntent(Urls.base.getValue() + "main/employeService/chinaTrustGroupList.jsp", "");
                break;
            case "M0027":
                intent = buildWebIntent(Urls.base.getValue() + "main/employeService/leaveOffice/inform.jsp", "");
                break;
            case "M0028":
                intent = buildWebIntent(Urls.base.getValue() + "main/employeService/leaveOffice/selfInform.jsp", "");
                break;
            case "M0029":
                intent = new Intent(context, InsuranceActivity.class);
                break;
            case "M0030":
                // Only an employee sex value of exactly "1" sees the explanatory dialog, with no
                // navigation. Every other value, including null, opens WomenRecordActivity.
                if ("1".equals(AppUtil.getEmpSex(context))) {
                    new AlertDialog.Builder(context)
                            .setTitle("只针对女职工三期女工备案哦~")
                            .setMessage("如男职工需备案申请时，只需在生育保险备案中申请。流程为：C之家保险医疗--社保自主服务--生育保险备案，上传未就业生育保险备案表及未就业证明即可。")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                // The OK listener is empty, so pressing it only dismisses the
                                // dialog.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();
                } else {
                    intent = new Intent(context, WomenRecordActivity.class);
                }
                break;
            case "M0031":
                intent = new Intent(context, SocialSecurityIndexActivity.class);
                break;
            case "M0032":
                intent = new Intent(context, WeatherActivity.class);
                break;
            case "M0033":
                intent = new Intent(context, RoadConditionActivity.class);
                break;
            case "M0034":
                intent = new Intent(context, PaperResearchActivity.class);
                break;
            case "M0035":
                intent = new Intent(context, VoteActivity.class);
                break;
            case "M0036":
                intent = new Intent(context, WomenRecordPartyActivity.class);
                break;
            case "M0038":
                intent = new Intent(context, ComplainPartyActivity.class);
                // Passes an empty complain type under the extra key that ComplainPartyActivity
                // reads.
                intent.putExtra("com.valnovo.fujinfamily.activity.ComplainPartyActivity.complain_type", "");
                break;
            case "M0039":
                // Starts as an empty string so that a null stored value cannot break the contains
                // checks below.
                String longevity = "";

                // loadLoginUser is called twice, once to test for null and once to read the value.
                if (AppUtil.loadLoginUser(context).getInfoLongevity() != null) {
                    longevity = AppUtil.loadLoginUser(context).getInfoLongevity();
                }
                // Access needs 师 in either script, but not the exact titles 駐廠老師 or 驻厂老师. For
                // example, 讲师 opens the survey, 驻厂老师 gets the toast, and an empty value gets the
                // toast.
                if (longevity.contains("師") || longevity.contains("师")) {
                    if (!"駐廠老師".equals(longevity) && !"驻厂老师".equals(longevity)) {
                        intent = buildWebIntent(Urls.base.getValue() + "main/employeService/qualitySurveyList.jsp", "");
                    } else {
                        Toast.makeText(context, "此模块只限师级人员使用！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "此模块只限师级人员使用！", Toast.LENGTH_SHORT).show();
                }
                break;
            case "M0040":
                intent = buildWebIntent(Urls.base.getValue() + "main/employeService/OutSeniorityList.jsp", "");
                break;
            case "M0041":
                intent = buildWebIntent(Urls.base.getValue() + "main/employeService/telePhoneService.jsp", "");
                break;
            case "M0043":
                intent = new Intent(context, AttendanceTaiActivity.class);
                break;
            case "M0046":
                // M0046 is the only entry in this switch whose web page is built with the Y flag,
                // so it alone gains the handPwd param.
                intent = buildWebIntent(Urls.base.getValue() + "main/salary_tax/personal5TaxDetail.jsp", "Y");
                break;
            case "M0047":
                intent = buildWebIntent(Urls.base.getValue() + "main/workClass/WorkClassChangeList.jsp", "");
                break;
            case "M0048":
                intent = buildWebIntent(Urls.base.getValue() + "main/employeService/hrAtteAreaChangeList.jsp", "");
                break;
            case "M0049":
                intent = buildWebIntent(Urls.base.getValue() + "main/employeService/workExperience/WorkExperienceList.jsp", "");
                break;
            case "M0052":
                intent = new Intent(context, ActivityPartyRecordActivity.class);
                break;
            case "M0053":
                intent = buildWebIntent(Urls.base.getValue() + "main/employeService/useStampList.jsp", "");
                break;
            case "M0054":
                intent = buildWebIntent(Urls.base.getValue() + "main/changePost/ChangePostList.jsp", "");
                break;
            case "M0055":
                intent = new Intent(context, LibraryAllElebookActivity.class);
                break;
            case "M0056":
                intent = buildWebIntent(Urls.base.getValue() + "main/salary_tax/fiveInsuraOneFund.jsp", "");
                break;
            case "M0057":
                intent = buildWebIntent(Urls.base.getValue() + "main/report/EntryAndExit.jsp", "");
                break;
            case "M0058":
                intent = new Intent(context, FaceSignActivity.class);
                break;
            case "M0059":
                intent = buildWebIntent(Urls.base.getValue() + "main/employeService/taiOutsideCadre/TravelInfoQuery.jsp", "");
                break;
            case "M0060":
                intent = buildWebIntent(Urls.base.getValue() + "main/lecturerInfo/lecturerInfo.jsp", "");
                break;
            case "M0061":
                intent = buildWebIntent(Urls.base.getValue() + "main/employeService/photography/photographyList.jsp", "");
                break;

            default:
                // Unlisted keys check access first. Exactly "N" shows a no-permission toast and
                // returns; null or any other value continues.
                if (menu.getIsAccess() != null && "N".equals(menu.getIsAccess())) {
                    Toast.makeText(context, "您暂无该菜单的权限！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Without parameterIn, an unlisted key opens nothing and the tap has no visible
                // effect.
                String parameterIn = menu.getParameterIn();
                if (parameterIn != null && !"".equals(parameterIn)) {
                    // Flattens the JSON object into key=value pairs, in entry-set iteration order,
                    // using each value's string form. For example, {"a":1,"b":"x"} gives a=1&b=x,
                    // or b=x&a=1 if iteration runs the other way.
                    JSONObject jsonObject = JSON.parseObject(parameterIn);
                    Set<Map.Entry<String, Object>> entries = jsonObject.entrySet();

                    StringBuffer stringBuffer = new StringBuffer();
                    for (Iterator<Map.Entry<String, Object>> iterator = entries.iterator(); iterator.hasNext();) {
                        Map.Entry<String, Object> next = iterator.next();
                        stringBuffer.append(next.getKey() + "=" + next.getValue());
                        // The & goes only between pairs, so a single entry has no separator and an
                        // empty object yields an empty string.
                        if(iterator.hasNext()){
                            stringBuffer.append("&");
                        }
                    }
                    // Every unlisted key lands on the same jump page. The flattened pairs travel
                    // in the jsonParam extra rather than in url or param.
                    String url = Urls.base.getValue() + "main/employeService/jump.jsp";
                    String json = stringBuffer.toString();

                    Log.i("url----4", url);
                    Intent intent1 = new Intent(context, WebPageActivity.class);
                    intent1.putExtra("url", url);
                    intent1.putExtra("jsonParam", json);
                    intent = intent1;
                }
                break;
        }

        // Started from the plain context, so no result is delivered, unlike the verification
        // screens in checkHandPwdAndOpen.
        if (null != intent) {
            context.startActivity(intent);
        }
    }

    /**
     * Builds the WebPageActivity intent used by most web entries. Only the exact flag "Y" adds
     * param=handPwd=serverTag; null, empty or any other flag adds nothing.
     */
    public Intent buildWebIntent(String url, String handPwdFlag) {
        Log.i("url----3----",url);
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.putExtra("url", url);
        if ("Y".equals(handPwdFlag)) {
            intent.putExtra("param", "handPwd=" + AppUtil.serverTag);
        }
        return intent;
    }
}
