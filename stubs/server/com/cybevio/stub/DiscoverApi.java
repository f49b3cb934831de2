package com.cybevio.stub;

/**
 * The school server stand-in's discover-tab endpoints: GetFindBanner, GetHostNewsList (paged),
 * GetTourList.
 */
class DiscoverApi {

    static void register(SchoolServer s) {
        s.route("/teacher/System/getFindBannerList", r -> {
            r.teacher();
            return s.db.getAsJsonArray("findBanners");
        });
        s.route("/teacher/Paper/getReportList", r -> {
            r.teacher();
            return r.page(s.db.getAsJsonArray("news"), 10);
        });
        s.route("/teacher/Tour/getTourList", r -> {
            r.teacher();
            return s.db.getAsJsonArray("tours");
        });
    }
}
