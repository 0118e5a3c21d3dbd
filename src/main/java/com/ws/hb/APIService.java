/*
 * Declares the app's server calls as a Retrofit interface: Retrofit turns each method into an HTTP
 * POST on the relative path in its annotation. Most methods take a HashMap whose entries Retrofit
 * adds as URL query parameters even though the verb is POST. updateUserInfo, updateImage,
 * downloadSoundFile, deleteMessage, nowClass and the four alarm calls addClock, updateClock,
 * clockStatus and delClock send a prebuilt RequestBody instead. uploadImg sends a multipart body
 * built from a list of parts. Every method returns an rx Observable of the raw ResponseBody, so
 * callers parse the reply themselves. Observables from Retrofit's RxJava adapter are cold, so a
 * request goes out on each subscription.
 */
package com.ws.hb;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface APIService {

    //---------------------------用户操作---------------------------------
    //注册
    @POST("login/register")
    Observable<ResponseBody> zhuce(@QueryMap HashMap<String, Object> map);
    //登录
    @POST("login/login")
    Observable<ResponseBody> login(@QueryMap HashMap<String, Object> map);
    //退出登录
    @POST("login/out")
    Observable<ResponseBody> exitLogin(@QueryMap HashMap<String, Object> map);

    //获取验证码
    @POST("login/sms_code")
    Observable<ResponseBody> getYanzhengma(@QueryMap HashMap<String, Object> map);

    //获取个人信息
    @POST("Heart/babyinfo")
    Observable<ResponseBody> getbabyInfo(@QueryMap HashMap<String, Object> map);

    //修改个人信息
    @POST("Heart/babyAdd")
    Observable<ResponseBody> updateUserInfo(@Body RequestBody body);

    //修改个人名称
    @POST("Members/editName")
    Observable<ResponseBody> updateName(@QueryMap HashMap<String, Object> map);

    //修改个人头像
    @POST("members/edit_image")
    Observable<ResponseBody> updateImage(@Body RequestBody body);

    //修改个人密码
    @POST("members/editPassword")
    Observable<ResponseBody> updatePassword(@QueryMap HashMap<String, Object> map);

    //推送消息
    @POST("Mqtt/messagePub")
    Observable<ResponseBody> messagePub(@QueryMap HashMap<String, Object> map);

    //获取管理员列表
    @POST("product/currentAccount")
    Observable<ResponseBody> getMemberManagerList(@QueryMap HashMap<String, Object> map);

    //添加新成员
    @POST("product/share")
    Observable<ResponseBody> addMember(@QueryMap HashMap<String, Object> map);

    //删除当前账户
    @POST("product/delCurrentAccount")
    Observable<ResponseBody> deleteManager(@QueryMap HashMap<String, Object> map);

    //转移管理员
    @POST("product/handover")
    Observable<ResponseBody> updateManager(@QueryMap HashMap<String, Object> map);

    //修改成员昵称
    @POST("product/editcall")
    Observable<ResponseBody> updateMemberName(@QueryMap HashMap<String, Object> map);

    //修改设备名称
    @POST("product/editName")
    Observable<ResponseBody> updateDeviceName(@QueryMap HashMap<String, Object> map);

    //解除设备
    @POST("product/delProduct")
    Observable<ResponseBody> releaseBind(@QueryMap HashMap<String, Object> map);

    //切换设备
    @POST("product/switchBaby")
    Observable<ResponseBody> switchDevice(@QueryMap HashMap<String, Object> map);

    //获取绑定产品列表
    @POST("product/index")
    Observable<ResponseBody> getProductList(@QueryMap HashMap<String, Object> map);

    //获取设备详情
    @POST("product/productInfo")
    Observable<ResponseBody> getDeviceDetail(@QueryMap HashMap<String, Object> map);

    //删除指定视频：
    @POST("Message/delVideo")
    Observable<ResponseBody> delVideo(@QueryMap HashMap<String, Object> params);

    //免打扰
    @POST("product/disturb")
    Observable<ResponseBody> disTurb(@QueryMap HashMap<String, Object> params);

    //抓拍记录接口
    @POST("Message/getSix")
    Observable<ResponseBody> getPic(@QueryMap HashMap<String, Object> maps);

    //获取服务器地址：
    @POST("Message/server")
    Observable<ResponseBody> getServerAddress(@QueryMap HashMap<String, Object> params);

    //下载声音文件 ：
    @POST("wav/json")
    Observable<ResponseBody> downloadSoundFile(@Body RequestBody params);

    //删除消息：
    @POST("Massage/delMessage")
    Observable<ResponseBody> deleteMessage(@Body RequestBody params);



    //---------------------------tag部分---------------------------------

    //获取树形列表：
    @POST("Content/classify")
    Observable<ResponseBody> getClassisy(@QueryMap HashMap<String, Object> map);

    //获取绘本推荐列表：
    @POST("content/recommend")
    Observable<ResponseBody> getRecommend(@QueryMap HashMap<String, Object> map);

    //获取轮播图：
    @POST("content/shuffling")
    Observable<ResponseBody> getShiffling(@QueryMap HashMap<String, Object> map);

    //获取查询：
    @POST("content/search")
    Observable<ResponseBody> getSearchData(@QueryMap HashMap<String, Object> map);

    //获取专辑列表(子项)：
    @POST("Content/directory")
    Observable<ResponseBody> getSingleList(@QueryMap HashMap<String, Object> map);

    //获取子项树(一级标签)：
    @POST("Content/subject")
    Observable<ResponseBody> getSubject(@QueryMap HashMap<String, Object> map);

    //获取收藏专辑列表
    @POST("collection/getCollection")
    Observable<ResponseBody> getShoucanAlumList(@QueryMap HashMap<String, Object> map);

    //删除收藏
    @POST("collection/cancelCollection")
    Observable<ResponseBody> cancelCollection(@QueryMap HashMap<String, Object> map);

    //收藏
    @POST("collection/collection")
    Observable<ResponseBody> collection(@QueryMap HashMap<String, Object> map);

    //获取抓拍列表：
    @POST("Message/getList")
    Observable<ResponseBody> getZhuaPaiList(@QueryMap HashMap<String, Object> maps);

    //获取记录列表：
    @POST("product/recordList")
    Observable<ResponseBody> getPlayList(@QueryMap HashMap<String, Object> maps);

    //获取系统消息：
    @POST("Massage/getMessage")
    Observable<ResponseBody> getMessage(@QueryMap HashMap<String, Object> maps);


    //发送闹钟
    @POST("product/clock")
    Observable<ResponseBody> addClock(@Body RequestBody body);

    //修改闹钟
    @POST("product/clockEdit")
    Observable<ResponseBody> updateClock(@Body RequestBody body);

    //修改闹钟状态
    @POST("product/clockStatus")
    Observable<ResponseBody> clockStatus(@Body RequestBody body);

    //删除闹钟
    @POST("product/delClock")
    Observable<ResponseBody> delClock(@Body RequestBody body);

    //闹钟列表
    @POST("product/clockList")
    Observable<ResponseBody> getClockList(@QueryMap HashMap<String, Object> maps);

    //获取当前课程
    @POST("product/nowClass")
    Observable<ResponseBody> nowClass(@Body RequestBody body);

    //获取闹钟详情
    @POST("product/clockInfo")
    Observable<ResponseBody> getClockInfo(@QueryMap HashMap<String, Object> maps);

    //提交反馈：
    @POST("members/feedback")
    Observable<ResponseBody> feedBack(@QueryMap HashMap<String, Object> maps);

    //用户忘记密码
    @POST("members/forgetPassword")
    Observable<ResponseBody> forgetPassword(@QueryMap HashMap<String, Object> maps);

    //解除当前宝贝和用户关系
    @POST("product/babyOut")
    Observable<ResponseBody> exit(@QueryMap HashMap<String, Object> maps);

    //更新通话状态
    @POST("product/call")
    Observable<ResponseBody> updateCallStatus(@QueryMap HashMap<String, Object> map);

    //上传视频
    @Multipart
    @POST("Message/uploadVideo")
    Observable<ResponseBody> uploadImg(@Part List<MultipartBody.Part> parts);

    //添加设备
    @POST("product/binding")
    Observable<ResponseBody> binding(@QueryMap HashMap<String, Object> maps);

}
