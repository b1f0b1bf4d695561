/*
 * Holds constants shared by the network code: base addresses, reply status codes, and server
 * method names in Module.Action form. All fields are static final compile-time constants, so their
 * values are copied into each class that reads them.
 */
package com.ellano.gamesaggregator.network;

public class NetConst {
    /**
     * Provides three API bases for different path versions and a separate payment page; which
     * request uses which base is decided by the callers.
     */
    public static final String urlBase = "http://api.example/demo/";
    public static final String urlBaseV1 = "http://api.example/app/v1/";
    public static final String urlBaseV2 = "http://api.example/apps/v2/";
    public static final String payUrl = "http://pay.example/External/pay.html";

    /**
     * NET_ERROR is -1, outside the HTTP range, so it cannot be mistaken for a server status. The
     * other four match HTTP codes 200, 400, 401 and 406.
     */
    public static final int NET_ERROR = -1;
    public static final int OK = 200;
    public static final int ERROR = 400;
    public static final int INVALID_TOKEN = 401;
    public static final int INVALID_SIGN = 406;

    /**
     * Field names and values can differ, for example GetNewsTagList holds Tag.GetNewsTag and
     * GetVoideList holds Vedio.GetList, so match server names by value rather than by field name.
     */
    public static final String PosterGetBanner = "Poster.GetBanner";
    public static final String GetNewsTagList = "Tag.GetNewsTag";
    public static final String GetResourceTag = "Resource.GetTag";
    public static final String GetNewsList = "News.Getlist";
    public static final String GetHotSearch = "Game.GetSearch";
    public static final String GetVoideTagList = "Tag.Contentlist";
    public static final String GetVoideList = "Vedio.GetList";
    public static final String GetNews = "News.GetDetail";
    public static final String AddComment = "Comment.AddComment";
    public static final String GetCommentList = "Comment.GetList";
    public static final String GetLastestVersion = "Edition.GetEdit";
    public static final String GetResourceList = "Resource.GetList";
    public static final String GetGameList = "Game.GetList";
    public static final String AddFollow = "Follow.AddFollow";
    public static final String GetGameDetail = "Game.GetDetail";
    public static final String DelFollow = "Follow.DelFollow";
    public static final String SynchroFollow = "Follow.SynchroFollow";//同步游戏关注
    public static final String AddCount = "Count.AddCount";
    public static final String BaoInstructions = "Bao.Instructions";//宝宝说使用说明
    public static final String BaoDisplay = "Bao.Display";//宝宝说页
    public static final String BaoMyGame = "Bao.MyGame";
    public static final String MateAllApp = "Bao.GetPackNameList";//获取所有游戏包名
    public static final String CircleList = "Bao.CircleList";
    public static final String CircleColumnList = "Circle.CircleColumnList";

    public static final String Feedback = "Feedback.AddFeed";
    public static final String About = "Abouts.GetList";
    public static final String GetShare = "Abouts.GetShare";
    public static final String GetPackageList = "Package.GetList";

    /**
     * Account methods use two prefixes, User and Usercheck, so ChangeAvater and UploadAvatar name
     * different server methods.
     */
    public static final String UserValidate = "User.Validate";
    public static final String Login = "User.UserLogin";
    public static final String OAuthLogin = "OAuth.OAuthLogin";
    public static final String Register = "User.UserReg";
    public static final String GetCode = "User.GetCode";
    public static final String ChangePassword = "Usercheck.SetPassword";
    public static final String SetPassword = "User.ForgotPassword";
    public static final String ChangePhone = "Usercheck.SetMobile";
    public static final String ChangeNickName = "Usercheck.EditUser";
    public static final String ChangeAvater = "User.UploadAvatar";
    public static final String UploadAvatar = "Usercheck.UploadAvatar";
    public static final String CollectionList = "Collection.GetList";
    public static final String AddCollection = "Collection.AddCollection";
    public static final String DelCollection = "Collection.DelCollection";
    public static final String DataCountAddCount = "DataCount.AddCount";
    public static final String OpenCountAddCount = "OpenCount.AddCount";
    public static final String GetDownTag = "Tag.GetDownTag";
    public static final String MergeData = "User.MergeData";

    /**
     * The payment page itself is payUrl, not one of the API bases.
     */
    public static final String PaymentInvoice = "Payment.Invoice";
    public static final String PaymentNotice = "Payment.Notice";
    public static final String PaymentOrder = "Payment.Order";
    public static final String PaymentResults = "Payment.Results";

}
