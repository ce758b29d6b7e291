/*
 * Declares the backend's endpoints for Retrofit. RetrofitUtil.get or getProxy turns this interface
 * into a live client, and each method returns a cold Observable that sends its request only when
 * subscribed. sendCode and register need no token; every other call takes the one stored by
 * GlobalToken. A non-zero error still arrives as a normal item, so every subscriber must check
 * getError; only transport and HTTP failures reach onError.
 */
package com.syrirel.loan.common.api;

import com.syrirel.loan.common.data.AuthTokenData;
import com.syrirel.loan.common.data.BankData;
import com.syrirel.loan.common.data.CodeData;
import com.syrirel.loan.common.data.MemberData;
import com.syrirel.loan.common.data.NoticeData;
import com.syrirel.loan.common.data.PayData;
import com.syrirel.loan.common.data.RepayDetailsData;
import com.syrirel.loan.common.data.RepayListData;
import com.syrirel.loan.common.data.ZMCertData;
import com.syrirel.loan.common.data.ZMNumData;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

import java.util.Map;

/**
 * The backend's calls: all POST, form-encoded where they carry fields, the user's token in the
 * "token" request header, JSON answers with error (0 = ok) and message. register answers the new
 * token in the "token" response header. time is "yyyy-MM-dd HH:mm:ss", pages hold 10 items.
 */
public interface APIService {

    /**
     * No body is sent: the token header alone picks the member whose MemberData comes back.
     */
    @POST("member/info")
    Observable<MemberData> getMemberInfo(@Header("token") String token);

    /**
     * Sends no token, so it works before login; ExpressionUtil.isMobileNO tests the same 11-digit
     * form the phone should have.
     */
    @FormUrlEncoded
    @POST("sms/send")
    Observable<CodeData> sendCode(@Field("phone") String phone);

    /**
     * The body is only a CodeData; the login token comes from the header, which RetrofitUtil's
     * interceptor stores.
     */
    @FormUrlEncoded
    @POST("member/register")
    Observable<CodeData> register(@Field("phone") String phone, @Field("code") String code);

    /**
     * authType "1" asks for a face-check token; "2" with ticketId and token reports the check.
     */
    @FormUrlEncoded
    @POST("auth/identity")
    Observable<AuthTokenData> identityAuthentification(@Header("token") String token,
                                                       @FieldMap Map<String, String> params);

    /**
     * The returned url opens the sesame authorisation page; the uid it hands back is then reported
     * through updaeZmfAuth.
     */
    @POST("auth/zmcert")
    Observable<ZMCertData> ZMCertAuth(@Header("token") String token);

    /**
     * Unlike the auth calls built from maps, this one takes fixed named fields, so a renamed
     * server field means changing the annotation here.
     */
    @FormUrlEncoded
    @POST("auth/bank")
    Observable<BankData> bankAuthentification(@Header("token") String token,
                                              @Field("realName") String realName,
                                              @Field("idNum") String idNum,
                                              @Field("bankNo") String bankNo,
                                              @Field("mobile") String mobile);

    /**
     * authType "1" submits the form, "2" sends checkCode, "3" polls the running check.
     */
    @FormUrlEncoded
    @POST("auth/phone")
    Observable<CodeData> phoneAuthentification(@Header("token") String token,
                                               @FieldMap Map<String, String> params);

    /**
     * Both time and page go as text, for example DateUtils.NowDate() and "1"; paged like clonHome
     * and answered in the same RepayListData shape.
     */
    @FormUrlEncoded
    @POST("clon/all")
    Observable<RepayListData> allClon(@Header("token") String token, @Field("time") String time,
                                      @Field("page") String page);

    /**
     * success is the uid the sesame page hands back.
     */
    @FormUrlEncoded
    @POST("auth/zmf")
    Observable<ZMNumData> updaeZmfAuth(@Header("token") String token, @Field("success") String success);

    /**
     * Every value goes as text, so an amount such as 500.0 and an int ruleId must be turned into
     * strings with String.valueOf before the call.
     */
    @FormUrlEncoded
    @POST("clon/give")
    Observable<CodeData> giveClon(@Header("token") String token, @Field("clonNum") String clonNum,
                                  @Field("purpose") String purpose, @Field("ruleId") String ruleId,
                                  @Field("type") String type);

    /**
     * Answers NoticeData, whose fields are named pageInfo and notificationInfo, not page and
     * clonInfo as in the loan lists.
     */
    @FormUrlEncoded
    @POST("notification/home")
    Observable<NoticeData> notificationHome(@Header("token") String token, @Field("time") String time,
                                            @Field("page") String page);

    /**
     * repayType "1" Alipay, "2" WeChat Pay.
     */
    @FormUrlEncoded
    @POST("clon/repay")
    Observable<PayData> clonRepay(@Header("token") String token, @Field("repayType") String repayType,
                                  @Field("recordId") String recordId);

    /**
     * Takes one loan's recordId, as text, and answers that loan's full detail.
     */
    @FormUrlEncoded
    @POST("clon/status")
    Observable<RepayDetailsData> clonStatus(@Header("token") String token, @Field("recordId") String recordId);

    @FormUrlEncoded
    @POST("clon/home")
    Observable<RepayListData> clonHome(@Header("token") String token, @Field("time") String time,
                                       @Field("page") String page);
}
