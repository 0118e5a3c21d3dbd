/*
 * Loads the home screen's data and sends a few device and video commands. Each method fills a
 * HashMap with request parameters, most often token and member id through
 * UserInfoUtils.putTokenAndMemberId. It then calls the matching APIService endpoint built from the
 * inherited retrofit and hands the Observable to RetrofitClient with a model class, so the
 * ResultListener receives the response already parsed as that bean. Results go to HomeView
 * callbacks, and most callbacks return early when getView() is null. getProductList reports twice:
 * first the device list read from DBUtils flagged false, then the server list, stored through
 * DBUtils and flagged true.
 */
package com.ws.hb.presenter;

import com.base.library.Event.EventCenter;
import com.base.library.Event.ResultListener;
import com.base.library.mvp.presenter.impl.BasePresenter;
import com.base.library.net.GsonBaseProtocol;
import com.base.library.net.MyApplication;
import com.base.library.net.RetrofitClient;
import com.base.library.util.EmptyUtils;
import com.ws.hb.APIService;
import com.ws.hb.IView.HomeView;
import com.ws.hb.db.DBUtils;
import com.ws.hb.entity.BabyInfoBean;
import com.ws.hb.entity.ClassisyBean;
import com.ws.hb.entity.DeviceListBean;
import com.ws.hb.entity.LoginBean;
import com.ws.hb.entity.PicsBean;
import com.ws.hb.entity.ProductBean;
import com.ws.hb.entity.SearchItemBean;
import com.ws.hb.entity.ShifflingBean;
import com.ws.hb.entity.SingleBean;
import com.ws.hb.entity.SwitchBean;
import com.ws.hb.entity.UrlBean;
import com.ws.hb.help.CurrentDeviceHelper;
import com.ws.hb.help.UserInfoHelp;
import com.ws.hb.utils.UserInfoUtils;
import com.ws.hb.view.fragment.HomeTabBabyContactFragment;

import java.util.HashMap;

import okhttp3.ResponseBody;

import rx.Observable;

/**
 * Relies on retrofit, mContext, getView, showDialog and hideDialog from BasePresenter; the class
 * declares no fields of its own, so its methods share no state and can be called in any order.
 */
public class HomePresenter extends BasePresenter<HomeView> {




    /**
     * Requests one page of categories for a product. Success and failure both end in
     * getClassisySuccess, with the bean and true or with null and false, so the view tells them
     * apart by the flag. Page 2 of product 5 sends {page=2, product_id=5}.
     */
    public void getClassisyData(int page,int productId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("product_id", productId);
        Observable<ResponseBody> observable = retrofit.create(APIService.class).getClassisy(map);
        // Success casts mBaseProtocol to the same class given to setModel; keep the two in step
        // when changing either.
        RetrofitClient.client().setRetrofit(retrofit).setModel(ClassisyBean.class).structureObservable(observable).executor(new ResultListener() {
            @Override
            public void success(GsonBaseProtocol mBaseProtocol) {
                if (getView() == null) {
                    return;
                }

                ClassisyBean bean = (ClassisyBean) mBaseProtocol;
                getView().getClassisySuccess(bean, true);

            }


            @Override
            public void error(String message) {
                if (getView() == null) {
                    return;
                }

                getView().getClassisySuccess(null, false);
            }
        });
    }


    /**
     * Shows cached devices at once, then refreshes them from the server. With a stored list the
     * view gets getDeviceListSuccess twice, first with false for the cached data and then with
     * true for the server data; with nothing cached only the second call happens, and on failure
     * only the first.
     */
    public void getProductList() {


        DeviceListBean db = DBUtils.getAllDevices();
        // The null test comes before EmptyUtils.isNotEmpty, so an absent cache skips straight to
        // the request.
        if (db!=null&& EmptyUtils.isNotEmpty(db)) {

            getView().getDeviceListSuccess(db,false);

        }

        HashMap<String, Object> map = new HashMap<>();
        // Token and account come from the stored login through UserInfoHelp rather than
        // putTokenAndMemberId, so this request carries no member id; a stored login must exist
        // because the result is used directly.
        LoginBean.DataBean userInfo = UserInfoHelp.getUserInfo(MyApplication.getContext());
        map.put("token",userInfo .getToken());
        map.put("account",userInfo .getAccount());

        Observable<ResponseBody> observable = retrofit.create(APIService.class).getProductList(map);
        RetrofitClient.client().setRetrofit(retrofit).setModel(DeviceListBean.class).structureObservable(observable).executor(new ResultListener() {
            @Override
            public void success(GsonBaseProtocol mBaseProtocol) {
                // The dialog is hidden before the view check, so it closes even when no view is
                // attached.
                hideDialog();
                if (getView() == null) {
                    return;
                }

                DeviceListBean bean = (DeviceListBean) mBaseProtocol;
                // The server list is handed to DBUtils.updateDevices before the view receives it.
                DBUtils.updateDevices(bean);
                getView().getDeviceListSuccess(bean,true);

            }


            @Override
            public void error(String message) {
                // On failure only the dialog is hidden; any cached list already shown stays on
                // screen.
                hideDialog();
                if (getView() == null) {
                    return;
                }
            }
        });
    }


    /**
     * 获取宝宝信息
     */
    public void getBabyInfo(int productId) {

        // Token and member id go in first, then product_id names the device whose baby info is
        // wanted.
        HashMap<String, Object> map = new HashMap<>();

        UserInfoUtils.putTokenAndMemberId(map);

        map.put("product_id", productId);

        Observable<ResponseBody> observable = retrofit.create(APIService.class).getbabyInfo(map);
        RetrofitClient.client().setRetrofit(retrofit).setModel(BabyInfoBean.class).structureObservable(observable).executor(new ResultListener() {
            @Override
            public void success(GsonBaseProtocol mBaseProtocol) {

                if (getView() == null) {
                    return;
                }

                BabyInfoBean bean = (BabyInfoBean) mBaseProtocol;


                getView().getBabyInfoSuccess(bean);
            }


            @Override
            public void error(String message) {

                if (getView() == null) {
                    return;
                }


                // Failure reuses the success callback with null, so getBabyInfoSuccess must handle
                // a null bean.
                getView().getBabyInfoSuccess(null);
            }
        });
    }


    /**
     * 获取首页图片列表
     */
    public void getShiffling() {
        // Only token and member id are sent; a failure is dropped and the view is not told.
        HashMap<String, Object> map = new HashMap<>();
        UserInfoUtils.putTokenAndMemberId(map);
        Observable<ResponseBody> observable = retrofit.create(APIService.class).getShiffling(map);
        RetrofitClient.client().setRetrofit(retrofit).setModel(ShifflingBean.class).structureObservable(observable).executor(new ResultListener() {
            @Override
            public void success(GsonBaseProtocol mBaseProtocol) {
                if (getView() == null) {
                    return;
                }

                ShifflingBean bean = (ShifflingBean) mBaseProtocol;
                getView().getShifflingSuccess(bean);

            }

            @Override
            public void error(String message) {
                if (getView() == null) {
                    return;
                }
            }
        });
    }



       public void getRecommend() {

        HashMap<String, Object> map = new HashMap<>();
           UserInfoUtils.putTokenAndMemberId(map);
           // The recommendations are parsed as SearchItemBean and passed to getRecommendSuccess.
           Observable<ResponseBody> observable = retrofit.create(APIService.class).getRecommend(map);
           RetrofitClient.client().setRetrofit(retrofit).setModel(SearchItemBean.class).structureObservable(observable).executor(new ResultListener() {
               @Override
               public void success(GsonBaseProtocol mBaseProtocol) {
                   if (getView() == null) {
                       return;
                   }
                   // Here the dialog is hidden only after the view check passes.
                   hideDialog();
                   SearchItemBean bean = (SearchItemBean) mBaseProtocol;
                   getView().getRecommendSuccess(bean);
               }

               @Override
               public void error(String message) {
                   if (getView() == null) {
                       return;
                   }
                   hideDialog();


               }
           });
    }










    public void getDeviceDetail(int deviceId){


        // The dialog opens before the user info lookup; both callbacks close it once a view is
        // attached.
        showDialog("");
        // Account comes from the stored login, so a login must exist; the deviceId argument is
        // sent as product_id.
        LoginBean.DataBean userInfo = UserInfoUtils.getUserInfo(MyApplication.getContext());
        HashMap<String, Object> map = new HashMap<>();
        map.put("account",userInfo.getAccount());
        map.put("product_id",deviceId);

        UserInfoUtils.putTokenAndMemberId(map);

        Observable<ResponseBody> observable = retrofit.create(APIService.class).getDeviceDetail(map);

        RetrofitClient.client().setRetrofit(retrofit).setModel(ProductBean.class).structureObservable(observable)
                .executor(new ResultListener() {
                    @Override
                    public void success(GsonBaseProtocol mBaseProtocol) {

                        if (getView() == null) {
                            return;
                        }
                        hideDialog();
                        ProductBean bean = (ProductBean) mBaseProtocol;


                        getView().getDeviceDetailSuccess(bean);
                        ;
                    }

                    @Override
                    public void error(String message) {
                        if (getView() == null) {
                            return;
                        }
                        hideDialog();
                    }
                });
    }

    public void getPlayList() {
        HashMap<String, Object> map = new HashMap<>();
        // The product id is whatever CurrentDeviceHelper returns at call time, not a parameter, so
        // the list follows the currently selected device.
        map.put("product_id", CurrentDeviceHelper.getCurrentDeviceID(MyApplication.getContext()));
        // classift is fixed at 0 for every call.
        map.put("classift", 0);
        UserInfoUtils.putTokenAndMemberId(map);

        Observable<ResponseBody> observable = retrofit.create(APIService.class).getPlayList(map);
        RetrofitClient.client().setRetrofit(retrofit).setModel(SingleBean.class).structureObservable(observable).executor(new ResultListener() {
            @Override
            public void success(GsonBaseProtocol mBaseProtocol) {
                if (getView() == null) {
                    return;
                }
                hideDialog();

                SingleBean bean = (SingleBean) mBaseProtocol;
                getView().getDataSuccess(bean);
            }

            @Override
            public void error(String message) {
                if (getView() == null) {
                    return;
                }
                hideDialog();
            }
        });

    }


    /**
     * Sends the caller's map as it is; nothing is added here, so the caller must supply every
     * field the switch endpoint needs.
     */
    public void switchDevice(HashMap<String, Object> map) {

        showDialog("");

        Observable<ResponseBody> observable = retrofit.create(APIService.class).switchDevice(map);

        RetrofitClient.client().setRetrofit(retrofit).setModel(SwitchBean.class).structureObservable(observable)
                .executor(new ResultListener() {
                    @Override
                    public void success(GsonBaseProtocol mBaseProtocol) {
                        if (getView() == null) {
                            return;
                        }

                        hideDialog();

                        SwitchBean bean = (SwitchBean) mBaseProtocol;
                        getView().switchSuccess(bean);

                    }


                    @Override
                    public void error(String message) {

                        // The error path hides the dialog without checking for a view.
                        hideDialog();
                    }
                });

    }


    public void getShoucanList(){



    }



    /**
     * Requests the pictures for the given device, parsed as PicsBean; a failure is ignored.
     */
    public void getUploadPics(int deviceId){

        HashMap<String, Object> map = new HashMap<>();

        map.put("product_id",deviceId);
        UserInfoUtils.putTokenAndMemberId(map);
        Observable<ResponseBody> observable = retrofit.create(APIService.class).getPic(map);

        RetrofitClient.client().setRetrofit(retrofit).setModel(PicsBean.class).structureObservable(observable)
                .executor(new ResultListener() {
                    @Override
                    public void success(GsonBaseProtocol mBaseProtocol) {
                        if (getView() == null) {
                            return;
                        }

                        PicsBean bean = (PicsBean) mBaseProtocol;


                        getView().getPicSuccess(bean);
                        ;
                    }

                    @Override
                    public void error(String message) {

                    }
                });

    }

    public void getServerAddress(){
        // The progress dialog is shown only while the context's window has focus, so calls made
        // before the screen is focused run without it; hideDialog is still called on both paths.
        if (mContext.hasWindowFocus()) {
            showDialog("");
        }
        HashMap<String, Object> map = new HashMap<>();
        UserInfoUtils.putTokenAndMemberId(map);

        Observable<ResponseBody> observable = retrofit.create(APIService.class).getServerAddress(map);
        RetrofitClient.client().setRetrofit(retrofit).setModel(UrlBean.class).structureObservable(observable).executor(new ResultListener() {
            @Override
            public void success(GsonBaseProtocol mBaseProtocol) {
                if (getView() == null) {
                    return;
                }
                hideDialog();
                UrlBean bean = (UrlBean) mBaseProtocol;
                // The parsed UrlBean reaches the view through getUrlBean.
                getView().getUrlBean(bean);
            }


            @Override
            public void error(String message) {
                hideDialog();
            }
        });


    }

    /**
     * This presenter reacts to no EventCenter events.
     */
    @Override
    public void onReceiverEvent(EventCenter eventCenter) {

    }






    /**
     * Deletes one video by care_id; the reply is parsed only as GsonBaseProtocol because nothing
     * but success is used. On success the view is cast to HomeTabBabyContactFragment, so this
     * method works only while that fragment is the attached view; any other HomeView throws
     * ClassCastException.
     */
    public void delVideo(int care_id) {


        showDialog("");
        APIService apiService = retrofit.create(APIService.class);

        HashMap<String, Object> map = new HashMap<>();

        map.put("care_id", care_id);
        UserInfoUtils.putTokenAndMemberId(map);

        Observable<ResponseBody> observable = apiService.delVideo(map);

        RetrofitClient.client().setRetrofit(retrofit).setModel(GsonBaseProtocol.class).structureObservable(observable).executor(new ResultListener() {
            @Override
            public void success(GsonBaseProtocol mBaseProtocol) {
                if (getView() == null) {
                    return;
                }
                hideDialog();

                ((HomeTabBabyContactFragment)getView()).deleteSuccess();




            }
            @Override
            public void error(String message) {
                hideDialog();


            }
        });


    }
}
