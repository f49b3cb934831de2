package com.cybevio.stub;

/**
 * The school server stand-in's home-tab endpoint: GetBanner, the home banner's items.
 */
class HomeApi {

    static void register(SchoolServer s) {
        s.route("/teacher/System/getBannerList", r -> {
            r.teacher();
            return s.db.getAsJsonArray("banners");
        });
    }
}
