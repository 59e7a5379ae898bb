/*
 * Holds app-wide values as public static fields: a compare limit, server addresses, package names,
 * share texts, ad unit keys, lookup keys, event names, labels and error messages. Each field is a
 * mutable static rather than a final constant, so any class can reassign it at run time and every
 * reader sees the change. The only derived value is apiBaseUrl, built from serverUrl when the
 * class is first loaded.
 */
package app.dorvidor;

public class AppConstants {
    public static int maxCompareCount = 5;
    public static String serverUrl = "http://203.0.113.10:3001";
    /**
     * Concatenated once when the class initialises, so it keeps the serverUrl value from that
     * moment; assigning serverUrl later leaves this unchanged unless it is rebuilt the same way.
     */
    public static String apiBaseUrl = serverUrl + "/api";
    public static String smartshopprPackage = "com.smartshoppr.coupons.deals.shopping";
    public static String appPackage = "shopall.compare.onlineshopping.shopping";

    /**
     * Ends with two newline characters, so any text appended after it starts after a blank line.
     */
    public static String shareMessageIntro = "Oh, finally! No need to keep so many shopping apps. Try this: \n\n";
    public static String shareMessageLink = "Look what I found! Check it out here: ";
    public static String shareTitle = "Look what I found!";
    public static String shareLinkLabel = "Check it out here:";
    /**
     * The short and long descriptions differ only in their opening words and both end with a
     * colon, so a link appended after either reads as its target.
     */
    public static String shareDescription = "Get amazing deals and access 100+ shopping sites without installing their app download Smartshoppr here:";
    public static String shareDescriptionLong = "Get more such deals and access 100+ shopping sites without installing their app download Smartshoppr here:";
    public static String shareAppTitle = "Check this amazing app";

    // Ad unit keys
    public static String bannerMainScreenAdStr = "stshr_banner_mainscreen";
    public static String bannerWebViewAdStr = "stshr_banner_webview";
    public static String interstitialAdStr = "stshr_interstitial";


    /**
     * The same three ad slots as the stshr keys above, named with a oneshoppe prefix instead.
     */
    public static String bannerMainScreenAdOneShoppe = "oneshoppe_banner_mainscreen";
    public static String bannerWebViewAdOneShoppe = "oneshoppe_banner_webview";
    public static String interstitialAdOneShoppe = "oneshoppe_interstitial";

    // Login customer key
    public static String loginCustomerKey = "loginCustomer";

    // Building keys for trending items
    public static String trendingCategoryListKey = "trendingCategoryList";
    public static String currentItemsSearchListKey = "currentItemsSearchList";
    public static String allCategoryKey = "allCategory";

    // Key for the entities
    public static String applicationInViewKey = "applicationInView";
    public static String urlInViewKey = "urlInView";
    public static String categoryInViewKey = "CategoryInView";

    // Keys for the presenter objects
    public static String categoryPresenterKey = "categoryPresenter";
    public static String homePresenterKey = "homePresenter";
    /**
     * Holds the same string as categoryPresenterKey, so both names point to one and the same key.
     */
    public static String categoryPresenterKeyAlt = "categoryPresenter";
    public static String allAppsPresenterKey = "allAppsPresenter";
    public static String bookmarkPresenterKey = "bookmarkPresenter";
    public static String recentItemPresenterKey = "recentItemPresenter";

    // Keys for the bookmark and recent item lists
    public static String bookmarkListKey = "bookmarkList";
    public static String recentItemListKey = "recentItemList";

    // Instance keys and other keys
    public static String cleverTapInstanceKey = "cleverTapInstance";
    public static String branchIoInstanceKey = "branchIoInstance";
    public static String webViewInstanceKey = "webViewInstance";
    public static String urlKey = "url";
    public static String countryKey = "country";
    public static String dealOfTheDayKey = "dealOfTheDay";
    public static String demoKey = "demo";
    public static String homeCarouselsListKey = "homeCarouselsList";

    // Event names
    public static String eventBookmarkVisited = "bookmark visited";
    public static String eventRecentAppVisited = "recent app visited";
    public static String eventDealVisited = "deal visited";
    public static String eventWebsiteOpened = "website opened";
    public static String eventDeeplinkOpened = "deeplink opened";
    public static String eventAllAppsVisited = "all apps  visited";
    public static String eventTodaysDealsVisited = "todays deals visited";
    public static String eventCategoryVisited = "category visited";
    public static String eventCarouselClicked = "carousel clicked";
    public static String eventEffectiveRating = "effective rating";
    public static String eventAppShared = "app shared";
    /**
     * Unlike the lowercase spaced names above, these two use camel case; the text is used exactly
     * as written, so changing it yields a different event name.
     */
    public static String eventLinkShared = "linkShared";
    public static String eventArticleShared = "articleShared";


    /**
     * Page visit event names, in the same lowercase spaced style as the first group.
     */
    public static String eventHomeVisited="home visited";
    public static String eventCategoryListVisited="category list visited";
    public static String eventLatestStoriesVisited="latest stories visited";
    public static String eventDealsOfDayVisited="deals of day visited";
    public static String eventDealsByCategoryVisited="deals by category visited";
    public static String eventDealsByStoresVisited="deals by stores visited";



    // Event and section labels
    public static String chargedLabel = "Charged";
    public static String trendingLabel = "trending";
    public static String applicationLabel = "application";
    public static String categoryLabel = "category";
    public static String carouselsLabel = "carousels";
    public static String defaultLabel = "default";

    // Error messages
    public static String errorCantConnect = "Can't connect! Can you try again in some time :(";
    public static String errorCantConnectInternet = "Can't connect! There seems to be some internet issue :(";

    public static String errorRemoveFailed = "Will remove it for you! Can you please recheck your internet and retry?";
    public static String errorShareFailed = "Some issue sharing it. Can you please recheck your internet and retry?";
    public static String errorUrlNotFound = "URL not found! Can you try again in some time :(";

    // On carousels click
    public static String onCarouselClickKey = "onCarouselClick";

}
