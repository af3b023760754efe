/*
 * Builds a fixed table, once per class load, that maps resource key strings to lists of `a`
 * records, and hands that table out through the RooResourceProvider interface. The static
 * initializer first calls b.c with a long constant. It then creates resMap and fills it with one
 * put per key; each list wraps a single `a` built from the same key, a URL string, three ints and
 * a boolean. getResourceMap does no work of its own and returns that static map, so every instance
 * and every caller shares one map. All entries are added during class initialization, so the map
 * is complete before any instance can exist.
 */
package com.meituan.roodesign.generate;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.roodesign.resfetcher.plugin.RooResourceProvider;
import com.meituan.roodesign.resfetcher.plugin.a;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The class declares no constructor, so Java supplies the implicit public no-argument one, and it
 * sets nothing. Because the class keeps no per-instance state, any two instances return the very
 * same map object from getResourceMap and cannot be told apart by behaviour.
 */
public final class RooResourcesMap_waimai_c implements RooResourceProvider {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only the reference is final; the HashMap itself is public and mutable. Code anywhere can
     * put, remove or clear entries, and every caller of getResourceMap sees the change. HashMap
     * keeps no insertion order, so iterating it does not follow the order of the puts below. Its
     * get returns null for any key not added here, including null itself, since no null key is
     * ever put.
     */
    public static final HashMap<String, List<a>> resMap;

    static {
        // This is the first statement of the static initializer, so it runs before resMap exists
        // and before any entry is added. If it throws, class initialization fails: resMap stays
        // unset, and later attempts to use the class raise NoClassDefFoundError instead of
        // rerunning this block.
        b.c(-1074067606310307303L);
        // Created with the default initial capacity of 16 and load factor 0.75. If all 400 keys
        // below are distinct, the table doubles when the size passes 12, 24, 48, 96, 192 and 384,
        // ending at 1024 buckets. That costs time only during class initialization and does not
        // change what get returns.
        resMap = new HashMap<>();
        // Every entry below has this shape: the map key and the first constructor argument are the
        // same string, and the list holds exactly one `a`. Arrays.asList returns a fixed-size list
        // backed by its array. A caller may replace that single element with set, but add or
        // remove throws UnsupportedOperationException.
        resMap.put("waimai_c_restaurant_icon_poi_review_friend", Arrays.asList(new a("waimai_c_restaurant_icon_poi_review_friend", "http://p1.img.example/tuling/9d4ac5b3b90d09ac18bec14de3b5389f731507.png", 92, 30, 320, false)));
        // This key and the restaurantkit goods_detail key three lines down pass the same three
        // ints, 313, 140 and 320. They differ only in URL and in the final boolean, false here and
        // true there. Switching code from one key to the other therefore changes that flag as well
        // as the URL.
        resMap.put("waimai_c_restaurant_bg_goodsdetail_big_packet_already_exchange_new", Arrays.asList(new a("waimai_c_restaurant_bg_goodsdetail_big_packet_already_exchange_new", "http://p0.img.example/tuling/a4b4d35427f77493c1ccffd95a45afe3403215.png", 313, 140, 320, false)));
        // HashMap finds a key through its hashCode and then String.equals, so a lookup must match
        // case and every underscore exactly. A key that differs from this one by a single
        // character gets null, never a near match.
        resMap.put("waimai_c_searchkit_icon_location_no_delivery", Arrays.asList(new a("waimai_c_searchkit_icon_location_no_delivery", "http://p0.img.example/tuling/efae3c09593672dbd5fab3701af9394e317759.png", 22, 22, 320, false)));
        // The second int, 18, is far smaller than the first, 366. Nothing in this file compares,
        // orders or checks the ints it passes, so each triple reaches the `a` constructor exactly
        // as written here.
        resMap.put("waimai_c_order_bg_detail_all_city_status3", Arrays.asList(new a("waimai_c_order_bg_detail_all_city_status3", "http://p0.img.example/tuling/2467be535776ed8db5ed9e70b81d16c2267776.png", 366, 18, 320, false)));
        resMap.put("waimai_c_restaurantkit_bg_goods_detail_packet_already_exchange_new", Arrays.asList(new a("waimai_c_restaurantkit_bg_goods_detail_packet_already_exchange_new", "http://p0.img.example/tuling/d8c7ba2d311e03ff55295d0c4ae7ad3d394974.png", 313, 140, 320, true)));
        // As in most entries, the third int is 320. Only thirteen entries pass 480 instead: the
        // four im_judge keys, smile_selected, like_normal, the two mad keys, the three search POI
        // delivery icons, the med insurance pay result and ugckit no_video. Code that groups
        // entries by this argument sees only those two values.
        resMap.put("waimai_c_im_list_safe_food_icon", Arrays.asList(new a("waimai_c_im_list_safe_food_icon", "http://p1.img.example/tuling/5f8fc364564bdfca21c8d4139216f87f2459.png", 320, 70, 320, false)));
        // This key pairs with waimai_c_volume_open further down, which passes 140 and 108 where
        // this one passes 74 and 80. Code that toggles between the two keys cannot assume their
        // entries share any argument except the third.
        resMap.put("waimai_c_volume_close", Arrays.asList(new a("waimai_c_volume_close", "http://p0.img.example/tuling/bdb3ed8e907bbb3dc35167900675e097819.png", 74, 80, 320, false)));
        // This key is close to waimai_c_im_spu_more further down, but the two are separate
        // entries: this one passes 19, 15 and true, the other 20, 16 and false. Each lookup gets
        // only the entry stored under its own exact string.
        resMap.put("waimai_c_im_rec_spu_more", Arrays.asList(new a("waimai_c_im_rec_spu_more", "http://p0.img.example/tuling/6bc0079bbc0077ae52122bd692ffaf5d1109.png", 19, 15, 320, true)));
        // All four wm_res_entrance keys pass true as the last argument: this rectangle, the
        // circle, the arrow and the default icon. Their int pairs all differ: 164 and 90, 74 and
        // 90, 10 and 18, and 60 and 60.
        resMap.put("waimai_c_wm_res_entrance_rectangle", Arrays.asList(new a("waimai_c_wm_res_entrance_rectangle", "http://p0.img.example/tuling/cae728048003b5c334732ae014d37f6c1198338.png", 164, 90, 320, true)));
        // This entry is one of fifteen that pass 400 and 300 as the first two ints. The group
        // includes the poi list empty, restaurant offline, drug data error, coupon data empty, no
        // address, no network and several pagekit and sr error keys. Of these, only
        // waimai_c_placeholder_no_network passes true as the last argument.
        resMap.put("waimai_c_restaurant_bg_redpacket_empty_icon", Arrays.asList(new a("waimai_c_restaurant_bg_redpacket_empty_icon", "http://p0.img.example/tuling/0510702b510b06155a5555a538d3ffb611590183.png", 400, 300, 320, false)));
        // This key and waimai_c_res_member_mark_light pass identical ints, 95, 58 and 320, and
        // both end in true. Only the key and the URL separate the two entries.
        resMap.put("waimai_c_res_member_mark_enjoy", Arrays.asList(new a("waimai_c_res_member_mark_enjoy", "http://p0.img.example/tuling/3bde58b94b8c5c74a1532264fb80c1261079112.png", 95, 58, 320, true)));
        // The three ugc_media_record icons, complete, begin and pause, all pass 96, 96, 320 and
        // true. Swapping one key for another changes only the URL that is returned.
        resMap.put("waimai_c_ugc_media_record_complete_icon", Arrays.asList(new a("waimai_c_ugc_media_record_complete_icon", "http://p0.img.example/tuling/16e9f5ac28241d329135717d4c33dd20554404.png", 96, 96, 320, true)));
        resMap.put("waimai_c_restaurant_icon_feedback_score_thumb_image", Arrays.asList(new a("waimai_c_restaurant_icon_feedback_score_thumb_image", "http://p0.img.example/tuling/3faf8bddca2a0055ccd464ffbc1fb416695503.png", 48, 48, 320, false)));
        // The fog, cloud_head and cloud_back keys all pass 1400, 240, 320 and false. Because their
        // ints are identical, nothing but the key and the URL tells these entries apart.
        resMap.put("waimai_c_weather_fog", Arrays.asList(new a("waimai_c_weather_fog", "http://p0.img.example/tuling/7c3f26321552d3662d892a31225b84df59781.png", 1400, 240, 320, false)));
        // Other keys also pass 108 and 108 with false: the searchkit shop cart, the two paotui
        // join icons and poi_list_totop. Equal ints across keys are simply stored side by side,
        // because the map is indexed only by the key string.
        resMap.put("waimai_c_page_icon_global_cart_btn", Arrays.asList(new a("waimai_c_page_icon_global_cart_btn", "http://p0.img.example/tuling/ddddbcbe38e95f0412c4bf0110807d531323767.png", 108, 108, 320, false)));
        resMap.put("waimai_c_order_icon_detail_cabinet_dialog_close", Arrays.asList(new a("waimai_c_order_icon_detail_cabinet_dialog_close", "http://p1.img.example/tuling/c6b392358eb45fe696d7723b3c962986731793.png", 80, 80, 320, false)));
        // This is added before waimai_c_weather_wind_leaf_1. The order of puts has no effect on
        // lookups. Since HashMap iterates by bucket rather than by insertion, it also says nothing
        // about the order a caller sees when walking entrySet.
        resMap.put("waimai_c_weather_wind_leaf_2", Arrays.asList(new a("waimai_c_weather_wind_leaf_2", "http://p0.img.example/tuling/117e77b5fca6dab9c57b92d3bc0761ba1073799.png", 47, 32, 320, false)));
        // This key spells "recommed", as do waimai_c_order_bg_recommed_guide and
        // waimai_c_order_icon_recommed_guide_arrow. A lookup written with the spelling "recommend"
        // finds nothing, because matching is by exact string.
        resMap.put("waimai_c_order_icon_recommed_all_arrow", Arrays.asList(new a("waimai_c_order_icon_recommed_all_arrow", "http://p0.img.example/tuling/800450102d66e5771595e32432ec828c151298.png", 14, 36, 320, false)));
        resMap.put("waimai_c_weather_wind_leaf_1", Arrays.asList(new a("waimai_c_weather_wind_leaf_1", "http://p0.img.example/tuling/c087b2f722f791dbfbb255d4148c5bfe1234354.png", 43, 28, 320, false)));
        // The menu_sort keys desc, asc and normal all pass 16, 32, 320 and false. They are three
        // separate entries, even though only the last word of each key differs.
        resMap.put("waimai_c_restaurant_menu_sort_desc", Arrays.asList(new a("waimai_c_restaurant_menu_sort_desc", "http://p1.img.example/tuling/7574020202d594497741d4152fa85c58366.png", 16, 32, 320, false)));
        resMap.put("waimai_c_page_image_home_coupon_arrow", Arrays.asList(new a("waimai_c_page_image_home_coupon_arrow", "http://p1.img.example/tuling/ed6f39685321911925dce0441adb5c72683433.png", 66, 42, 320, false)));
        // This key has a white counterpart, waimai_c_drug_icon_contact_poi_white, which passes the
        // same 72, 72, 320 and false. The two differ only in key and URL.
        resMap.put("waimai_c_drug_icon_contact_poi_black", Arrays.asList(new a("waimai_c_drug_icon_contact_poi_black", "http://p0.img.example/tuling/c3a6441c74f829628727c97206559c2e696.png", 72, 72, 320, false)));
        resMap.put("waimai_c_page_image_home_poi_list_empty", Arrays.asList(new a("waimai_c_page_image_home_poi_list_empty", "http://p0.img.example/tuling/a0b5b786bdf87a738426aaa268bc5fb09879791.png", 400, 300, 320, false)));
        resMap.put("waimai_c_restaurant_icon_full_discount_price_back", Arrays.asList(new a("waimai_c_restaurant_icon_full_discount_price_back", "http://p0.img.example/tuling/224eb586acd55a00f72c3bec58fa9299371648.png", 67, 32, 320, false)));
        resMap.put("waimai_c_restaurantkit_comment_three_dot", Arrays.asList(new a("waimai_c_restaurantkit_comment_three_dot", "http://p0.img.example/tuling/d6187708090f03ff48d6a0bd34756840152594.png", 40, 8, 320, false)));
        // This key and waimai_c_page_icon_main_optimization_poi_del_v2 are independent entries
        // with the same ints, 24, 24 and 320. A lookup for one never falls back to the other when
        // its own entry is absent or removed.
        resMap.put("waimai_c_page_icon_main_optimization_poi_del", Arrays.asList(new a("waimai_c_page_icon_main_optimization_poi_del", "http://p0.img.example/tuling/c8db4a751bb19d9c886064afe2716e8e28313.png", 24, 24, 320, false)));
        // The fourth argument is 320 and the flag is false, like the majority of entries. Only the
        // key, the URL and the first two ints, 36 and 22, distinguish this record.
        resMap.put("waimai_c_page_icon_today_rec_poi_ad", Arrays.asList(new a("waimai_c_page_icon_today_rec_poi_ad", "http://p0.img.example/tuling/c4e9009fd1b037ed348e251f49561744296385.png", 36, 22, 320, false)));
        // The exchanged and not_exchanged fold template_a keys both pass 241, 46, 320 and false.
        // The vip coupon exchanged and not_exchanged keys likewise share 178 and 46. In each pair,
        // only the URL follows the state named in the key.
        resMap.put("waimai_c_wm_restaurant_bg_coupon_exchange_fold_exchanged_template_a", Arrays.asList(new a("waimai_c_wm_restaurant_bg_coupon_exchange_fold_exchanged_template_a", "http://p0.img.example/tuling/c1e1304932463b29b5edc64f8797df52873.png", 241, 46, 320, false)));
        // The snow_moderate keys are put in the order 3, 2, 1, and each passes its own int pair:
        // 11 and 12, 17 and 13, then 8 and 8. Callers that build the key from a number get the
        // matching pair, whatever the order of the puts.
        resMap.put("waimai_c_weather_snow_moderate_3", Arrays.asList(new a("waimai_c_weather_snow_moderate_3", "http://p1.img.example/tuling/1c88996166885185cd4737842d08ee73326.png", 11, 12, 320, false)));
        resMap.put("waimai_c_weather_snow_moderate_2", Arrays.asList(new a("waimai_c_weather_snow_moderate_2", "http://p0.img.example/tuling/bb36a8cd4665b603dd9880fb99a66ded333.png", 17, 13, 320, false)));
        // Of the three snow_moderate entries, this one passes the only equal pair, 8 and 8. Like
        // the others, it ends with 320 and false.
        resMap.put("waimai_c_weather_snow_moderate_1", Arrays.asList(new a("waimai_c_weather_snow_moderate_1", "http://p0.img.example/tuling/37bdb288266dedc57d3d4dac6b0bb3c6256.png", 8, 8, 320, false)));
        resMap.put("waimai_c_platform_image_weixinFriends_logo", Arrays.asList(new a("waimai_c_platform_image_weixinFriends_logo", "http://p0.img.example/tuling/b4944981a48e5985a1498cd13c9127621816213.png", 160, 160, 320, false)));
        resMap.put("waimai_c_page_icon_channel_header_white", Arrays.asList(new a("waimai_c_page_icon_channel_header_white", "http://p0.img.example/tuling/f2d2bd7ff21b7e22daa54a4b3ff635171639126.png", 125, 50, 320, false)));
        // Every iphonex yun key passes 166 or 160 as its second int: 166 with the yun1 keys and
        // 160 with the yun2 keys. The plain yun keys pass 142 and 136. The first ints match across
        // both forms: 558 for yun1 and 475 for yun2.
        resMap.put("waimai_c_wm_order_weather_lightmoderate_rain_iphonex_yun2", Arrays.asList(new a("waimai_c_wm_order_weather_lightmoderate_rain_iphonex_yun2", "http://p1.img.example/tuling/bb1bcf25dd1f4f8454b704e50f50c27810336.png", 475, 160, 320, false)));
        resMap.put("waimai_c_order_icon_feed_back_checked", Arrays.asList(new a("waimai_c_order_icon_feed_back_checked", "http://p0.img.example/tuling/6a77061d5fd4c15ff43be0ae2fd2419236434.png", 45, 44, 320, false)));
        resMap.put("waimai_c_wm_order_weather_lightmoderate_rain_iphonex_yun1", Arrays.asList(new a("waimai_c_wm_order_weather_lightmoderate_rain_iphonex_yun1", "http://p0.img.example/tuling/e75310d6e335ac6929d7cd3ea967fdfb12568.png", 558, 166, 320, false)));
        // The four im_judge keys, up, down, up_selected and down_selected, all pass 66, 66, 480
        // and true. They are among the thirteen entries whose third int is 480 rather than 320.
        resMap.put("waimai_c_im_judge_down", Arrays.asList(new a("waimai_c_im_judge_down", "http://p1.img.example/tuling/d4fe1f8b0389ed7af687b31ca38a025e687.png", 66, 66, 480, true)));
        // The three dust_storm particle keys pass different pairs: large 23 and 14, medium 13 and
        // 9, small 10 and 7. All three end in 320 and false.
        resMap.put("waimai_c_weather_dust_storm_large_particle", Arrays.asList(new a("waimai_c_weather_dust_storm_large_particle", "http://p1.img.example/tuling/0b8ddc4c07ea3e85bce3b4ba2ff7eea3227470.png", 23, 14, 320, false)));
        resMap.put("waimai_c_bg_coupon_add_collect_food", Arrays.asList(new a("waimai_c_bg_coupon_add_collect_food", "http://p0.img.example/tuling/1f5d952527bbf296ec901243244db629419.png", 71, 71, 320, false)));
        // This key and waimai_c_order_bg_confirm_submit_mask are separate entries with unrelated
        // ints, 1500 and 296 against 750 and 84. Code that needs both must look up both keys.
        resMap.put("waimai_c_order_bg_confirm_submit", Arrays.asList(new a("waimai_c_order_bg_confirm_submit", "http://p0.img.example/tuling/6995e132261f6c0edcb8fd9861ce6c36357110.png", 1500, 296, 320, false)));
        resMap.put("waimai_c_restaurant_icon_restaurant_food_place_holder", Arrays.asList(new a("waimai_c_restaurant_icon_restaurant_food_place_holder", "http://p0.img.example/tuling/7551dc3d45a77c4916e6a223eb480fb24724112.png", 560, 420, 320, false)));
        resMap.put("waimai_c_wm_ugc_new_writer_guide_camera", Arrays.asList(new a("waimai_c_wm_ugc_new_writer_guide_camera", "http://p0.img.example/tuling/bb0e54925773400e9de669f3dca739fd7115.png", 275, 276, 320, false)));
        // The two numbers at the end of this key equal the first two ints passed, 60 and 32. The
        // same holds for waimai_c_market_poilist_magic_coupon_52_28 with 52 and 28. Both entries
        // end in 320 and true.
        resMap.put("waimai_c_market_poilist_magic_coupon_60_32", Arrays.asList(new a("waimai_c_market_poilist_magic_coupon_60_32", "http://p1.img.example/tuling/82175bcc1af32b2cacd363cb1959583a684294.png", 60, 32, 320, true)));
        resMap.put("waimai_c_restaurant_self_delivery_go_to_map", Arrays.asList(new a("waimai_c_restaurant_self_delivery_go_to_map", "http://p0.img.example/tuling/c5621083903802143e0b8160c9d01d9a1330883.png", 154, 44, 320, false)));
        // This key repeats the prefix "waimai_c_" twice, as do the other safe_food_poi keys and
        // the questionnaire backarrow key. A lookup must include both copies; with a single prefix
        // the get returns null.
        resMap.put("waimai_c_waimai_c_im_safe_food_poi_red_packet_bg", Arrays.asList(new a("waimai_c_waimai_c_im_safe_food_poi_red_packet_bg", "http://p0.img.example/tuling/596bc29d40811097daaf9105ccf1bb7323353.png", 972, 400, 320, false)));
        // The member down and up arrow keys both pass 36, 36, 320 and true. Only the URL differs
        // between the two directions.
        resMap.put("waimai_c_member_down_arrow", Arrays.asList(new a("waimai_c_member_down_arrow", "http://p1.img.example/tuling/90c48541c98dc8bb30be9eb86bc3e96d267747.png", 36, 36, 320, true)));
        resMap.put("waimai_c_restaurant_icon_vip_sale_logo", Arrays.asList(new a("waimai_c_restaurant_icon_vip_sale_logo", "http://p0.img.example/tuling/39d49cfb508d60331afe48e03881fa7c833879.png", 40, 40, 320, false)));
        resMap.put("waimai_c_restaurant_comment_high_quality", Arrays.asList(new a("waimai_c_restaurant_comment_high_quality", "http://p0.img.example/tuling/b1cfa48c1159486e7cf1abf88d6943722611225.png", 120, 100, 320, false)));
        resMap.put("waimai_c_order_icon_insurance_guide_arrow", Arrays.asList(new a("waimai_c_order_icon_insurance_guide_arrow", "http://p0.img.example/tuling/b586345ed0c5eaaa3cd6ea11ec00eb69510714.png", 50, 50, 320, false)));
        resMap.put("waimai_c_restaurant_bg_share_default_icon", Arrays.asList(new a("waimai_c_restaurant_bg_share_default_icon", "http://p0.img.example/tuling/a61841154a92e4562ade9031a8c71a9820521574.png", 420, 340, 320, false)));
        resMap.put("waimai_c_im_receive_coupon_popup_star", Arrays.asList(new a("waimai_c_im_receive_coupon_popup_star", "http://p0.img.example/tuling/5c7fb2a1aeeb3fab2451d572c8fa7fcd412396.png", 22, 22, 320, true)));
        // The ugc_media edit rotate, back and crop keys pass 144 and 144, while edit done and edit
        // close pass 132 and 132. All five end in 320 and false.
        resMap.put("waimai_c_ugc_media_edit_rotate", Arrays.asList(new a("waimai_c_ugc_media_edit_rotate", "http://p1.img.example/tuling/1abd78c212c3d77e950004a67745b377732.png", 144, 144, 320, false)));
        resMap.put("waimai_c_drug_new_icon", Arrays.asList(new a("waimai_c_drug_new_icon", "http://p0.img.example/tuling/e564e51a5a524d8149129278f70ab41914489.png", 234, 234, 320, false)));
        resMap.put("waimai_c_searchkit_icon_search_praise_plate", Arrays.asList(new a("waimai_c_searchkit_icon_search_praise_plate", "http://p1.img.example/tuling/3f16d17986a09389ee517ed0bc54f22a286267.png", 28, 28, 320, false)));
        // This key differs from the restaurant food placeholder earlier on in name, ints and URL:
        // 640 and 385 here, 560 and 420 there. Each lookup must name the exact key it wants.
        resMap.put("waimai_c_bg_goods_detail_placeholder", Arrays.asList(new a("waimai_c_bg_goods_detail_placeholder", "http://p1.img.example/tuling/c3e58cd8cefbbd00f72f362da71a436450296372.png", 640, 385, 320, false)));
        resMap.put("waimai_c_restaurant_icon_restaurant_offline", Arrays.asList(new a("waimai_c_restaurant_icon_restaurant_offline", "http://p1.img.example/tuling/76c155dc58385ef41ce93a69be594f7314883833.png", 400, 300, 320, false)));
        // This key also carries the doubled prefix. Its ints, 56 and 60, differ from those of the
        // red packet icon under the same prefix, which passes 120 and 144.
        resMap.put("waimai_c_waimai_c_im_safe_food_poi_icon", Arrays.asList(new a("waimai_c_waimai_c_im_safe_food_poi_icon", "http://p0.img.example/tuling/4712e3113c12453277fe6506bf9f9e27706.png", 56, 60, 320, false)));
        // The six lightmoderate rain keys without yun pass 2 as their first int. Their second ints
        // are 4 and 5 for the _pure keys, 20 and 30 for the _iOS keys, and 20 and 30 again for the
        // plain keys.
        resMap.put("waimai_c_wm_order_weather_lightmoderate_rain1_pure", Arrays.asList(new a("waimai_c_wm_order_weather_lightmoderate_rain1_pure", "http://p0.img.example/tuling/ea7538cbb530382cfecaebe359e48dce125.png", 2, 4, 320, false)));
        resMap.put("waimai_c_page_icon_upgrade_wifi", Arrays.asList(new a("waimai_c_page_icon_upgrade_wifi", "http://p1.img.example/tuling/13c1741c2314eec259c26c03cae519051552518.png", 150, 110, 320, false)));
        resMap.put("waimai_c_page_icon_search_yellow", Arrays.asList(new a("waimai_c_page_icon_search_yellow", "http://p1.img.example/tuling/f367c860b9ca267e0218edaff9e9a77429850.png", 19, 24, 320, false)));
        resMap.put("waimai_c_order_icon_orderstatus_graynode", Arrays.asList(new a("waimai_c_order_icon_orderstatus_graynode", "http://p0.img.example/tuling/5a10d21d4ea98a15646d4d5fefc68ca9494703.png", 40, 40, 320, false)));
        resMap.put("waimai_c_restaurant_icon_recommend_package_single_add", Arrays.asList(new a("waimai_c_restaurant_icon_recommend_package_single_add", "http://p1.img.example/tuling/268ca04514c9c4625da8a2d713b9693114873.png", 12, 22, 320, false)));
        // Placed between unrelated keys. Like fog and cloud_back, it passes 1400 and 240, so the
        // three entries can be told apart only by key and URL.
        resMap.put("waimai_c_weather_cloud_head", Arrays.asList(new a("waimai_c_weather_cloud_head", "http://p1.img.example/tuling/0ef011da300baec3374bdf2f9364e6e943026.png", 1400, 240, 320, false)));
        resMap.put("waimai_c_restaurant_icon_qq_client_disable_logo", Arrays.asList(new a("waimai_c_restaurant_icon_qq_client_disable_logo", "http://p1.img.example/tuling/549e9d7de29fc73b4d6a9c8ddebb9407780124.png", 100, 100, 320, false)));
        resMap.put("waimai_c_restaurant_shop_header_collection_redpacket", Arrays.asList(new a("waimai_c_restaurant_shop_header_collection_redpacket", "http://p0.img.example/tuling/c6da87156a2c81ccaf4d5cd0344f36c6384512.png", 24, 28, 320, false)));
        resMap.put("waimai_c_restaurantkit_icon_vip_sale_arrow", Arrays.asList(new a("waimai_c_restaurantkit_icon_vip_sale_arrow", "http://p0.img.example/tuling/b213f3a42f1a2a1f403df320b2b9b440340.png", 32, 32, 320, false)));
        // The high_temp key passes 600 and 600. Its halo key, a few lines down, passes 281 and
        // 281. Both end in 320 and false.
        resMap.put("waimai_c_weather_high_temp", Arrays.asList(new a("waimai_c_weather_high_temp", "http://p1.img.example/tuling/372890908c9d35e911714564578dece347946.png", 600, 600, 320, false)));
        // The first two ints here differ by one, 601 and 600. The value is stored exactly as
        // given, since nothing in this file rounds or adjusts the ints.
        resMap.put("waimai_c_bg_common_default_img", Arrays.asList(new a("waimai_c_bg_common_default_img", "http://p0.img.example/tuling/02f0a024e091db9d42f7e16dee32ca042671327.png", 601, 600, 320, true)));
        resMap.put("waimai_c_order_bg_status_im_guide_btn", Arrays.asList(new a("waimai_c_order_bg_status_im_guide_btn", "http://p0.img.example/tuling/288ba280ca48a0c24e032c307bcbc1444006292.png", 654, 80, 320, false)));
        // This is the first of twelve pagekit shoppingcart_unempty keys, numbered 1 to 12. All of
        // them pass 94, 138, 320 and true. The wm_shopcart_mt_delivery_new_disable key passes the
        // same four values.
        resMap.put("waimai_c_pagekit_icon_shoppingcart_unempty_12", Arrays.asList(new a("waimai_c_pagekit_icon_shoppingcart_unempty_12", "http://p1.img.example/tuling/90f8ed5b95b0749aa00385623bd60bd33070.png", 94, 138, 320, true)));
        // The redpacket_float empty and error keys both pass 400, 301, 320 and true. This sets
        // them apart from the fifteen entries that pass 400 and 300 and end mostly in false.
        resMap.put("waimai_c_restaurant_redpacket_float_empty", Arrays.asList(new a("waimai_c_restaurant_redpacket_float_empty", "http://p0.img.example/tuling/5b1d0c1aeb0ab77202257f0b7bd0eade9486603.png", 400, 301, 320, true)));
        resMap.put("waimai_c_pagekit_icon_shoppingcart_unempty_10", Arrays.asList(new a("waimai_c_pagekit_icon_shoppingcart_unempty_10", "http://p0.img.example/tuling/d7114daeaa409f1c3472ae9cce137de03216.png", 94, 138, 320, true)));
        resMap.put("waimai_c_pagekit_icon_shoppingcart_unempty_11", Arrays.asList(new a("waimai_c_pagekit_icon_shoppingcart_unempty_11", "http://p1.img.example/tuling/30d92e4f72d2e2865446649fc3b740fd3199.png", 94, 138, 320, true)));
        resMap.put("waimai_c_im_bg_fans_group_coupon", Arrays.asList(new a("waimai_c_im_bg_fans_group_coupon", "http://p1.img.example/tuling/ca52f5e99af9f6b6c2ba53891d2fd6313947224.png", 620, 438, 320, false)));
        resMap.put("waimai_c_restaurant_bg_goodsdetail_small_packet_new", Arrays.asList(new a("waimai_c_restaurant_bg_goodsdetail_small_packet_new", "http://p1.img.example/tuling/d3e7add84085ff04105f4a357f444257423104.png", 163, 34, 320, false)));
        // This key and waimai_c_pagekit_logo_error_default both pass 200, 200, 320 and false.
        // Equal ints across unrelated keys do not conflict, because each entry lives under its own
        // key.
        resMap.put("waimai_c_weather_rain_dot", Arrays.asList(new a("waimai_c_weather_rain_dot", "http://p0.img.example/tuling/f471c7c895703ac1504240d96123f4ff920580.png", 200, 200, 320, false)));
        resMap.put("waimai_c_searchkit_icon_search_feedback_background", Arrays.asList(new a("waimai_c_searchkit_icon_search_feedback_background", "http://p0.img.example/tuling/bda5187a2369c726a5e14af7485840ab601452.png", 80, 78, 320, false)));
        resMap.put("waimai_c_pagekit_logo_error_default", Arrays.asList(new a("waimai_c_pagekit_logo_error_default", "http://p0.img.example/tuling/15f0e1bbe753d83e677de27fb841eb721680.png", 200, 200, 320, false)));
        // The smog keys are put as 3, 1, 2 and pass 13 and 12, 9 and 9, and 7 and 7. Since lookups
        // go by key, this order has no effect.
        resMap.put("waimai_c_weather_smog_3", Arrays.asList(new a("waimai_c_weather_smog_3", "http://p0.img.example/tuling/840b40bee1e47e7b65b823a10f1e56ca184483.png", 13, 12, 320, false)));
        resMap.put("waimai_c_weather_smog_1", Arrays.asList(new a("waimai_c_weather_smog_1", "http://p0.img.example/tuling/6b69ac8b9fa1912f178ed5d4e9429942152238.png", 9, 9, 320, false)));
        // This _v2 key stands alone. Removing or replacing the entry without the suffix leaves
        // this one unchanged, and the reverse also holds.
        resMap.put("waimai_c_page_icon_main_optimization_poi_del_v2", Arrays.asList(new a("waimai_c_page_icon_main_optimization_poi_del_v2", "http://p0.img.example/tuling/d0e950cc7ecab2b19121d6ff22939e07284294.png", 24, 24, 320, false)));
        resMap.put("waimai_c_weather_smog_2", Arrays.asList(new a("waimai_c_weather_smog_2", "http://p1.img.example/tuling/52936b369b0baa1b1e1431619ccb2161122441.png", 7, 7, 320, false)));
        resMap.put("waimai_c_order_icon_confirm_expand_btn_down", Arrays.asList(new a("waimai_c_order_icon_confirm_expand_btn_down", "http://p0.img.example/tuling/17dee09d2ea1112686ac5a5ee0683b73178252.png", 18, 10, 320, false)));
        // This key shares its four values, 66, 66, 480 and true, with the other three im_judge
        // keys.
        resMap.put("waimai_c_im_judge_up", Arrays.asList(new a("waimai_c_im_judge_up", "http://p1.img.example/tuling/5c43639315e75449b61694b1d2f8eeca676.png", 66, 66, 480, true)));
        resMap.put("waimai_c_weather_high_temp_halo", Arrays.asList(new a("waimai_c_weather_high_temp_halo", "http://p0.img.example/tuling/95769f1df27976675e413c33195820657493585.png", 281, 281, 320, false)));
        // The edit back key passes 144 and 144 like rotate and crop. Done and close, at 132 and
        // 132, are the only edit keys with a different pair.
        resMap.put("waimai_c_ugc_media_edit_back", Arrays.asList(new a("waimai_c_ugc_media_edit_back", "http://p0.img.example/tuling/c0dbb469b8a8efd948571de4372a0fb7457.png", 144, 144, 320, false)));
        resMap.put("waimai_c_searchkit_triangle_no_delivery_popview_bg", Arrays.asList(new a("waimai_c_searchkit_triangle_no_delivery_popview_bg", "http://p0.img.example/tuling/a9333384dcb451f0d56bd75185cd5e6c188446.png", 34, 16, 320, false)));
        // The second int, 22, is small next to the first, 750. The same wide pattern appears in
        // other page backgrounds, such as the home coupon arrow, 66 and 42.
        resMap.put("waimai_c_page_bg_banner_arc_white", Arrays.asList(new a("waimai_c_page_bg_banner_arc_white", "http://p0.img.example/tuling/8d068d1dcafb4c72679449ea5eb4cff5684345.png", 750, 22, 320, false)));
        resMap.put("waimai_c_order_icon_confirm_self_pick_unchecked", Arrays.asList(new a("waimai_c_order_icon_confirm_self_pick_unchecked", "http://p1.img.example/tuling/3d609f23d21b839d879c734c6bf8e652150180.png", 32, 32, 320, false)));
        // This triangle and its _brand variant pass different pairs, 12 and 5 against 24 and 12.
        // The popup close keys behave the same way: 20 and 20 without _brand, 34 and 34 with it.
        resMap.put("waimai_c_restaurant_shop_header_collection_coupon_popup_triangle", Arrays.asList(new a("waimai_c_restaurant_shop_header_collection_coupon_popup_triangle", "http://p0.img.example/tuling/46d183208594f558c88f0ffcd184d421148874.png", 12, 5, 320, false)));
        resMap.put("waimai_c_order_bg_self_deliver_poi_bubble", Arrays.asList(new a("waimai_c_order_bg_self_deliver_poi_bubble", "http://p0.img.example/tuling/f53759d437f510d8ba9afdc0fd26d85b662518.png", 106, 116, 320, false)));
        resMap.put("waimai_c_im_icon_button_photos_library", Arrays.asList(new a("waimai_c_im_icon_button_photos_library", "http://p0.img.example/tuling/59392edd7a1e096a824fd9968edbec1c515106.png", 60, 60, 320, false)));
        // The paotui join fail and join success keys both pass 108, 108, 320 and false. They are
        // told apart only by key and URL.
        resMap.put("waimai_c_searchkit_icon_paotui_join_fail", Arrays.asList(new a("waimai_c_searchkit_icon_paotui_join_fail", "http://p0.img.example/tuling/c89c9921ec43536833a80d31577b68c71079173.png", 108, 108, 320, false)));
        resMap.put("waimai_c_restaurant_icon_vip_sale_arrow", Arrays.asList(new a("waimai_c_restaurant_icon_vip_sale_arrow", "http://p0.img.example/tuling/f6d126eedcae9e24d54f6c43805eadc322180.png", 16, 16, 320, false)));
        // Each weather kind with yun keys follows the same pattern: yun1 passes 558 and 142, and
        // yun2 passes 475 and 136. This holds for thunderstorm, rainstorm, heavy rain,
        // lightmoderate rain and moderate snow. Their iphonex variants raise the second int by 24.
        resMap.put("waimai_c_wm_order_weather_thunderstorm_rain_yun1", Arrays.asList(new a("waimai_c_wm_order_weather_thunderstorm_rain_yun1", "http://p0.img.example/tuling/197e2d9f5c665d641a650e0c6924e6729571.png", 558, 142, 320, false)));
        // The confirm title_left key and the tab_middle left and right keys all pass 56, 66, 320
        // and false.
        resMap.put("waimai_c_order_bg_confirm_title_left", Arrays.asList(new a("waimai_c_order_bg_confirm_title_left", "http://p0.img.example/tuling/31893a85c8c665f1dcd1b09d17577112357565.png", 56, 66, 320, false)));
        resMap.put("waimai_c_pagekit_newshuiying_error_default", Arrays.asList(new a("waimai_c_pagekit_newshuiying_error_default", "http://p0.img.example/tuling/caeb5a2b7f70803332b6880f054a357b2878.png", 198, 68, 320, false)));
        resMap.put("waimai_c_order_confirm_additional_bargain_icon", Arrays.asList(new a("waimai_c_order_confirm_additional_bargain_icon", "http://p1.img.example/tuling/f9c6338b7f3c63c06045b07694ab3761820.png", 64, 64, 320, false)));
        resMap.put("waimai_c_wm_order_weather_thunderstorm_rain_yun2", Arrays.asList(new a("waimai_c_wm_order_weather_thunderstorm_rain_yun2", "http://p0.img.example/tuling/ead07c47e4f31dc82836da10b28c17d68493.png", 475, 136, 320, false)));
        resMap.put("waimai_c_page_icon_poi_list_product_video", Arrays.asList(new a("waimai_c_page_icon_poi_list_product_video", "http://p0.img.example/tuling/766fdd7c7943acee0ccf220654cee532631123.png", 25, 25, 320, false)));
        // The close key without _brand passes 20 and 20. The _brand close key passes 34 and 34. A
        // caller switching between the two must use the full key to get the right pair.
        resMap.put("waimai_c_restaurant_shop_header_collection_coupon_popup_close", Arrays.asList(new a("waimai_c_restaurant_shop_header_collection_coupon_popup_close", "http://p0.img.example/tuling/44f8f7d54f0db2165b67d5645858481e192488.png", 20, 20, 320, false)));
        resMap.put("waimai_c_order_icon_detail_share_btn", Arrays.asList(new a("waimai_c_order_icon_detail_share_btn", "http://p0.img.example/tuling/af472474e6f62f91f6547a29780e7e811479715.png", 110, 110, 320, false)));
        resMap.put("waimai_c_order_bg_confirm_tab_middle_left", Arrays.asList(new a("waimai_c_order_bg_confirm_tab_middle_left", "http://p0.img.example/tuling/5ff2358310616a6877f28ee26deb4209346197.png", 56, 66, 320, false)));
        // The order detail header down and up keys both pass 750, 111, 320 and false. Only their
        // URLs differ.
        resMap.put("waimai_c_order_detail_header_down", Arrays.asList(new a("waimai_c_order_detail_header_down", "http://p0.img.example/tuling/051163d15bb049880a7a73670b6fabd48871.png", 750, 111, 320, false)));
        // The unsuffixed, _2 and _3 coupon_checked keys all pass 20, 14, 320 and false. No key
        // ends in _1, so a caller building keys from a counter must start at the unsuffixed one.
        resMap.put("waimai_c_page_icon_coupon_checked_2", Arrays.asList(new a("waimai_c_page_icon_coupon_checked_2", "http://p1.img.example/tuling/f20a9abea95b53e6110470732fc41b6f258368.png", 20, 14, 320, false)));
        resMap.put("waimai_c_page_icon_coupon_checked_3", Arrays.asList(new a("waimai_c_page_icon_coupon_checked_3", "http://p0.img.example/tuling/d03ba41b30eb9a1b0841f62a4635b1a8231540.png", 20, 14, 320, false)));
        // The unempty keys are put out of numeric order: 12, 10, 11, then 6, 5, 8, 7, 2, 1, 4, 3,
        // and later 9. A caller that builds keys from a counter running 1 to 12 still finds each
        // one, because lookups go by key.
        resMap.put("waimai_c_pagekit_icon_shoppingcart_unempty_6", Arrays.asList(new a("waimai_c_pagekit_icon_shoppingcart_unempty_6", "http://p1.img.example/tuling/3d84a74194e915c39d772c1e045540c23236.png", 94, 138, 320, true)));
        resMap.put("waimai_c_pagekit_icon_shoppingcart_unempty_5", Arrays.asList(new a("waimai_c_pagekit_icon_shoppingcart_unempty_5", "http://p0.img.example/tuling/339631c86af31e26caa092b12e2890c23222.png", 94, 138, 320, true)));
        resMap.put("waimai_c_pagekit_icon_shoppingcart_unempty_8", Arrays.asList(new a("waimai_c_pagekit_icon_shoppingcart_unempty_8", "http://p0.img.example/tuling/d30db10e7fea3dd798fff75a49761f413175.png", 94, 138, 320, true)));
        resMap.put("waimai_c_pagekit_icon_shoppingcart_unempty_7", Arrays.asList(new a("waimai_c_pagekit_icon_shoppingcart_unempty_7", "http://p0.img.example/tuling/34b774e46bdde7fdce95d2bc439153a23139.png", 94, 138, 320, true)));
        resMap.put("waimai_c_pagekit_icon_shoppingcart_unempty_2", Arrays.asList(new a("waimai_c_pagekit_icon_shoppingcart_unempty_2", "http://p1.img.example/tuling/9b6280cc2478999668ec2862f752dc6b3112.png", 94, 138, 320, true)));
        // Both im location button keys, plain and _channel, pass 60, 60, 320 and false. The camera
        // and photos library button keys pass the same values.
        resMap.put("waimai_c_im_icon_button_location_channel", Arrays.asList(new a("waimai_c_im_icon_button_location_channel", "http://p1.img.example/tuling/bda26dfd9b1f9ad47c7d78295e6aa17e516278.png", 60, 60, 320, false)));
        resMap.put("waimai_c_pagekit_icon_shoppingcart_unempty_1", Arrays.asList(new a("waimai_c_pagekit_icon_shoppingcart_unempty_1", "http://p0.img.example/tuling/fd9f4035ac700732328b3b2b218b1ed23094.png", 94, 138, 320, true)));
        resMap.put("waimai_c_pagekit_icon_shoppingcart_unempty_4", Arrays.asList(new a("waimai_c_pagekit_icon_shoppingcart_unempty_4", "http://p0.img.example/tuling/482f1335a84406e84efbc2f3bbe924143387.png", 94, 138, 320, true)));
        resMap.put("waimai_c_searchkit_icon_search_self_delivery_star", Arrays.asList(new a("waimai_c_searchkit_icon_search_self_delivery_star", "http://p0.img.example/tuling/f95087706643728286324f63da7e1f11255295.png", 20, 20, 320, false)));
        resMap.put("waimai_c_pagekit_icon_shoppingcart_unempty_3", Arrays.asList(new a("waimai_c_pagekit_icon_shoppingcart_unempty_3", "http://p0.img.example/tuling/51fd73aad56a2ec15790fb0b1af413bc3123.png", 94, 138, 320, true)));
        resMap.put("waimai_c_order_icon_confirm_explain_alert", Arrays.asList(new a("waimai_c_order_icon_confirm_explain_alert", "http://p0.img.example/tuling/0182ff7d81959fcca3904f86e81cc291396534.png", 29, 29, 320, false)));
        resMap.put("waimai_c_order_icon_detail_cabinet_question", Arrays.asList(new a("waimai_c_order_icon_detail_cabinet_question", "http://p0.img.example/tuling/461c901f455ab4225d411742adeb9c6763175.png", 56, 56, 320, false)));
        resMap.put("waimai_c_restaurant_icon_res_order_after_sale", Arrays.asList(new a("waimai_c_restaurant_icon_res_order_after_sale", "http://p0.img.example/tuling/dc45a703c130a1935e61f5d29c7432b5359203.png", 36, 36, 320, false)));
        resMap.put("waimai_c_order_bg_recommed_guide", Arrays.asList(new a("waimai_c_order_bg_recommed_guide", "http://p0.img.example/tuling/97b55c5f7c596babe2b9d28eda17f35b665512.png", 240, 94, 320, false)));
        // The home template ice_cube and frost keys both pass 686, 720, 320 and false.
        resMap.put("waimai_c_page_home_template_ice_cube", Arrays.asList(new a("waimai_c_page_home_template_ice_cube", "http://p0.img.example/tuling/d95e2a0556f482b7a71481c71b171157155438706.png", 686, 720, 320, false)));
        // This key is one of four ugc mediapicker image or camera keys that pass 96, 96, 320 and
        // true: error, image default, camera default and camera presee.
        resMap.put("waimai_c_ugc_icon_mediapicker_image_error", Arrays.asList(new a("waimai_c_ugc_icon_mediapicker_image_error", "http://p0.img.example/tuling/272cfde937c82489334fa275abd9104f4205.png", 96, 96, 320, true)));
        resMap.put("waimai_c_restaurant_icon_promote_load_fail", Arrays.asList(new a("waimai_c_restaurant_icon_promote_load_fail", "http://p0.img.example/tuling/f614b41a8089a28c243e2ad4c55214a7599387.png", 43, 42, 320, false)));
        resMap.put("waimai_c_searchkit_icon_paotui_dp_enable", Arrays.asList(new a("waimai_c_searchkit_icon_paotui_dp_enable", "http://p1.img.example/tuling/33c5c40cee486a6bb15cf231cfc5390b349232.png", 20, 20, 320, false)));
        resMap.put("waimai_c_pagekit_icon_shoppingcart_unempty_9", Arrays.asList(new a("waimai_c_pagekit_icon_shoppingcart_unempty_9", "http://p0.img.example/tuling/43a609e149bbed88724166705bd1ff813201.png", 94, 138, 320, true)));
        resMap.put("waimai_c_order_detail_header_up", Arrays.asList(new a("waimai_c_order_detail_header_up", "http://p0.img.example/tuling/b0ea8b48f79ca1430d9cd7f67ec72c139572.png", 750, 111, 320, false)));
        resMap.put("waimai_c_searchkit_icon_search_navi_back", Arrays.asList(new a("waimai_c_searchkit_icon_search_navi_back", "http://p0.img.example/tuling/821d73fb126364305ca37313db6b7579166860.png", 60, 60, 320, false)));
        // Unlike most entries, this URL string ends in .gif, as does the one for the biggest
        // discount tips key. Only the entry for the home location no_auth placeholder ends in
        // .jpg.
        resMap.put("waimai_c_pagekit_loading_error_default", Arrays.asList(new a("waimai_c_pagekit_loading_error_default", "http://p0.img.example/tuling/4096439c6189c60c5428a8b67e3266cf39507.gif", 214, 200, 320, false)));
        // The fourth argument is 320, and this entry is one of the minority that end in true. The
        // ints 121 and 80 appear in no other entry.
        resMap.put("waimai_c_order_icon_detail_map_treasure_box_left", Arrays.asList(new a("waimai_c_order_icon_detail_map_treasure_box_left", "http://p1.img.example/tuling/035f45aaa9af73588b30b6d7110d28082891102.png", 121, 80, 320, true)));
        resMap.put("waimai_c_weather_dust_storm_small_particle", Arrays.asList(new a("waimai_c_weather_dust_storm_small_particle", "http://p0.img.example/tuling/4101cf7eaf922df24ef1d1a987e1e06a159852.png", 10, 7, 320, false)));
        // The entry passes 300 and 200 with false. No other entry in this map passes that pair.
        resMap.put("waimai_c_restaurant_icon_red_envelope_alert_holder", Arrays.asList(new a("waimai_c_restaurant_icon_red_envelope_alert_holder", "http://p0.img.example/tuling/6f626ec18e6ce7988909f93427016c568631925.png", 300, 200, 320, false)));
        // The drug data error key passes the same 400, 300, 320 and false as the drug net error
        // background and net no content keys.
        resMap.put("waimai_c_wm_sc_drug_data_error", Arrays.asList(new a("waimai_c_wm_sc_drug_data_error", "http://p0.img.example/tuling/e7b478bd2811b503e08f0c18fb43872414197847.png", 400, 300, 320, false)));
        resMap.put("waimai_c_order_bg_detail_push_notify_pop", Arrays.asList(new a("waimai_c_order_bg_detail_push_notify_pop", "http://p1.img.example/tuling/2bd8a3749c45951913644dc9fa1733398738244.png", 551, 316, 320, false)));
        resMap.put("waimai_c_restaurant_icon_tag_bubble_center", Arrays.asList(new a("waimai_c_restaurant_icon_tag_bubble_center", "http://p1.img.example/tuling/7abcb9095649f20b584af30b485ab4b71664941.png", 224, 86, 320, false)));
        resMap.put("waimai_c_restaurant_icon_full_discount_price_front", Arrays.asList(new a("waimai_c_restaurant_icon_full_discount_price_front", "http://p1.img.example/tuling/4d2d410909cdd0d8c3ae581beaedd1ba654635.png", 80, 32, 320, false)));
        // This is the only order-area entry whose third int is 480. It also ends in true.
        resMap.put("waimai_c_bg_order_detail_med_insurance_pay_result", Arrays.asList(new a("waimai_c_bg_order_detail_med_insurance_pay_result", "http://p0.img.example/tuling/b10ab13b22fa2696bedd2169f0fb1965504630.png", 126, 113, 480, true)));
        resMap.put("waimai_c_order_confirm_address_invalid", Arrays.asList(new a("waimai_c_order_confirm_address_invalid", "http://p1.img.example/tuling/0d63b4b863ed895a88923fe41f348181591.png", 72, 72, 320, false)));
        resMap.put("waimai_c_order_icon_normal_question_gray", Arrays.asList(new a("waimai_c_order_icon_normal_question_gray", "http://p1.img.example/tuling/ade9fdebe01f595264cf4ebef6d89ccf509969.png", 30, 30, 320, false)));
        // This xiajia key and waimai_c_4_3 pass the same 750 and 563. Only the last boolean
        // differs, false here and true there, so the choice of key decides that flag.
        resMap.put("waimai_c_4_3xiajia", Arrays.asList(new a("waimai_c_4_3xiajia", "http://p0.img.example/tuling/4ca36a7ce999fafd67bae718cb208a213606.png", 750, 563, 320, false)));
        resMap.put("waimai_c_order_icon_detail_cabinet_address", Arrays.asList(new a("waimai_c_order_icon_detail_cabinet_address", "http://p0.img.example/tuling/a0e593b04685632ec5285b1c61aad3d1412284.png", 29, 28, 320, false)));
        resMap.put("waimai_c_restaurant_shop_header_collection_coupon_popup_close_brand", Arrays.asList(new a("waimai_c_restaurant_shop_header_collection_coupon_popup_close_brand", "http://p0.img.example/tuling/f3556e8307b8de572e7fa55a2071cd0927976.png", 34, 34, 320, false)));
        // The key is spelled "instert". A lookup must use this exact spelling, because HashMap
        // matches whole strings only.
        resMap.put("waimai_c_bg_order_status_instert_bg", Arrays.asList(new a("waimai_c_bg_order_status_instert_bg", "http://p0.img.example/tuling/cf757bc35b89334e17d6e2e553aa80dc11608.png", 750, 235, 320, false)));
        resMap.put("waimai_c_im_bg_coupon_bg", Arrays.asList(new a("waimai_c_im_bg_coupon_bg", "http://p0.img.example/tuling/8cddb47bfb05731a9ba849a86f95c3024133636.png", 620, 438, 320, false)));
        resMap.put("waimai_c_restaurant_selfdelivery_shoppingcart_empty", Arrays.asList(new a("waimai_c_restaurant_selfdelivery_shoppingcart_empty", "http://p0.img.example/tuling/380e9744c9084a5964b44c82a040bb592816375.png", 110, 136, 320, false)));
        resMap.put("waimai_c_im_judge_up_selected", Arrays.asList(new a("waimai_c_im_judge_up_selected", "http://p1.img.example/tuling/fcbeba7560fb9777a6d285abd310ee60506.png", 66, 66, 480, true)));
        // The three search POI delivery icons all pass 480 and false. Two of them pass 158 and 48,
        // and the city delivery new key passes 191 and 48.
        resMap.put("waimai_c_icon_search_poi_meituan_delivery", Arrays.asList(new a("waimai_c_icon_search_poi_meituan_delivery", "http://p0.img.example/tuling/1206732add0144feabc10b100fde5afc1158.png", 158, 48, 480, false)));
        resMap.put("waimai_c_weather_wind", Arrays.asList(new a("waimai_c_weather_wind", "http://p0.img.example/tuling/86963b3ee9d77df0a3ece3b10727602b50486.png", 1532, 654, 320, false)));
        resMap.put("waimai_c_platform_icon_omit", Arrays.asList(new a("waimai_c_platform_icon_omit", "http://p0.img.example/tuling/af038fe38b5ca87aa6792af88030018f55736.png", 37, 32, 320, false)));
        resMap.put("waimai_c_icon_search_poi_city_delivery_new", Arrays.asList(new a("waimai_c_icon_search_poi_city_delivery_new", "http://p0.img.example/tuling/e507b566c6fb0728251c98de6efbf24f1379.png", 191, 48, 480, false)));
        // This .gif entry ends in true. The other .gif entry, the pagekit loading error default,
        // ends in false.
        resMap.put("waimai_c_order_confirm_biggest_discount_tips", Arrays.asList(new a("waimai_c_order_confirm_biggest_discount_tips", "http://p0.img.example/tuling/61a8c9809bb1193befa9918a1c3ec8a75535719.gif", 216, 216, 320, true)));
        resMap.put("waimai_c_im_bg_coupon_view_bg", Arrays.asList(new a("waimai_c_im_bg_coupon_view_bg", "http://p0.img.example/tuling/e43dd04742d1976ffa8e3832d5210611530792.png", 560, 150, 320, false)));
        resMap.put("waimai_c_order_icon_confirm_mt_pay", Arrays.asList(new a("waimai_c_order_icon_confirm_mt_pay", "http://p1.img.example/tuling/bbe6c15d91ec65371d974a98b0fb1b951595425.png", 178, 172, 320, false)));
        resMap.put("waimai_c_icon_user_prefer", Arrays.asList(new a("waimai_c_icon_user_prefer", "http://p0.img.example/tuling/f0eb3f67f339c4106756553eaba9ee6923161.png", 30, 32, 320, true)));
        resMap.put("waimai_c_page_bg_home_coupon_vip", Arrays.asList(new a("waimai_c_page_bg_home_coupon_vip", "http://p0.img.example/tuling/0631af94034b8df15d2929a1a8ca6760836581.png", 154, 38, 320, false)));
        // This key carries "wm_c_" after the usual prefix, as does the market food reunion poi
        // error key. A lookup that leaves out that segment returns null.
        resMap.put("waimai_c_wm_c_pagekit_image_special_effect_smock", Arrays.asList(new a("waimai_c_wm_c_pagekit_image_special_effect_smock", "http://p0.img.example/tuling/21acf88f5268c53b5a0f874abe52a3d23707209.png", 128, 128, 320, true)));
        resMap.put("waimai_c_restaurant_icon_dp_good_review", Arrays.asList(new a("waimai_c_restaurant_icon_dp_good_review", "http://p0.img.example/tuling/9676ebfae76397431510baa0587ca6b41982966.png", 110, 110, 320, false)));
        resMap.put("waimai_c_restaurant_icon_restaurant_coupon_data_empty", Arrays.asList(new a("waimai_c_restaurant_icon_restaurant_coupon_data_empty", "http://p0.img.example/tuling/c884977ed263c8a35b730994b4d4628d11495548.png", 400, 300, 320, false)));
        resMap.put("waimai_c_wm_ugc_guide_arrow", Arrays.asList(new a("waimai_c_wm_ugc_guide_arrow", "http://p1.img.example/tuling/2d24c7e2516f0026916ca55eddc8b4a7386.png", 36, 60, 320, false)));
        resMap.put("waimai_c_icon_sr_top", Arrays.asList(new a("waimai_c_icon_sr_top", "http://p0.img.example/tuling/928fb0092108adff6046daa4d81178d02590111.png", 60, 68, 320, true)));
        resMap.put("waimai_c_restaurantkit_bg_vip_coupon_not_exchanged", Arrays.asList(new a("waimai_c_restaurantkit_bg_vip_coupon_not_exchanged", "http://p0.img.example/tuling/c8c69972144272c08f6f2f0086120cb12045.png", 178, 46, 320, false)));
        // The food detail arrow up and down keys both pass 24, 10, 320 and true.
        resMap.put("waimai_c_restaurant_food_detail_arrow_up", Arrays.asList(new a("waimai_c_restaurant_food_detail_arrow_up", "http://p1.img.example/tuling/89961aa37ad1957ca1f789afd72870b6216211.png", 24, 10, 320, true)));
        resMap.put("waimai_c_restaurant_icon_goods_tips_icon", Arrays.asList(new a("waimai_c_restaurant_icon_goods_tips_icon", "http://p0.img.example/tuling/020193e6d6522ed26c1732785b599267570657.png", 36, 41, 320, false)));
        resMap.put("waimai_c_im_spu_more", Arrays.asList(new a("waimai_c_im_spu_more", "http://p0.img.example/tuling/a5b4620f8ff7408f55cf6e1034242383184305.png", 20, 16, 320, false)));
        resMap.put("waimai_c_page_bg_coupon_go_use", Arrays.asList(new a("waimai_c_page_bg_coupon_go_use", "http://p0.img.example/tuling/3a16928c99f1ac021731ff88415d37471409810.png", 168, 100, 320, false)));
        resMap.put("waimai_c_restaurant_icon_feedback_score_tip_image", Arrays.asList(new a("waimai_c_restaurant_icon_feedback_score_tip_image", "http://p0.img.example/tuling/60a3dcfc7cbf5b9d08ea2e92f9bc8150629521.png", 71, 57, 320, false)));
        // The old_style header expand key and the old_style shop close icon both end in true.
        // Their ints differ: 120 and 120 here, 46 and 46 there.
        resMap.put("waimai_c_restaurant_old_style_header_expand", Arrays.asList(new a("waimai_c_restaurant_old_style_header_expand", "http://p1.img.example/tuling/8f074654a734d9a05f082600db3b022836993.png", 120, 120, 320, true)));
        resMap.put("waimai_c_page_icon_search_white", Arrays.asList(new a("waimai_c_page_icon_search_white", "http://p1.img.example/tuling/e10b33c470c331e0549c829f3030f371298372.png", 19, 24, 320, false)));
        resMap.put("waimai_c_order_bg_confirm_tab_middle_right", Arrays.asList(new a("waimai_c_order_bg_confirm_tab_middle_right", "http://p0.img.example/tuling/03ee193a784ee2a79f5e1cc9f18ce708329837.png", 56, 66, 320, false)));
        resMap.put("waimai_c_icon_search_poi_meituan_quick_delivery", Arrays.asList(new a("waimai_c_icon_search_poi_meituan_quick_delivery", "http://p0.img.example/tuling/59fd9d93ba9edf93fca7676bda3670c91074.png", 158, 48, 480, false)));
        resMap.put("waimai_c_order_icon_confirm_deliver_sg_edit", Arrays.asList(new a("waimai_c_order_icon_confirm_deliver_sg_edit", "http://p1.img.example/tuling/07e8f5e15b149c67426a451ba58ecaf4297554.png", 40, 40, 320, false)));
        resMap.put("waimai_c_ugc_icon_camera_album_default", Arrays.asList(new a("waimai_c_ugc_icon_camera_album_default", "http://p0.img.example/tuling/900a123dc02d3e3e3aba18b5bf834dea57691.png", 64, 64, 320, true)));
        // Here asc is put after desc, and normal comes last, but this order has no effect on what
        // get returns.
        resMap.put("waimai_c_restaurant_menu_sort_asc", Arrays.asList(new a("waimai_c_restaurant_menu_sort_asc", "http://p0.img.example/tuling/d4313d65e19c162aaaff3ed82a6a475f353.png", 16, 32, 320, false)));
        // Only the suffixes 2 to 7 and 9 are put for these weather scene keys. Any other number
        // produces a key for which get returns null. Every one of these entries passes 70, 70, 320
        // and false.
        resMap.put("waimai_c_channel_icon_weather_recommand_scene_9", Arrays.asList(new a("waimai_c_channel_icon_weather_recommand_scene_9", "http://p0.img.example/tuling/73a13a9af850b864ebcbf9726fc93921384455.png", 70, 70, 320, false)));
        resMap.put("waimai_c_youyuanjiao", Arrays.asList(new a("waimai_c_youyuanjiao", "http://p0.img.example/tuling/a02b1267ce31f034a52f403ef4e2dbf2342.png", 48, 48, 320, false)));
        resMap.put("waimai_c_channel_icon_weather_recommand_scene_7", Arrays.asList(new a("waimai_c_channel_icon_weather_recommand_scene_7", "http://p1.img.example/tuling/6d128c1b9da2aa3bed6811fa28ec5323417196.png", 70, 70, 320, false)));
        resMap.put("waimai_c_channel_icon_weather_recommand_scene_6", Arrays.asList(new a("waimai_c_channel_icon_weather_recommand_scene_6", "http://p0.img.example/tuling/77318badd9eace05d214aa825a0c93e4402791.png", 70, 70, 320, false)));
        resMap.put("waimai_c_channel_icon_weather_recommand_scene_5", Arrays.asList(new a("waimai_c_channel_icon_weather_recommand_scene_5", "http://p0.img.example/tuling/12760a1b8a47b6be1b155a88f5b2808b209332.png", 70, 70, 320, false)));
        resMap.put("waimai_c_channel_icon_weather_recommand_scene_4", Arrays.asList(new a("waimai_c_channel_icon_weather_recommand_scene_4", "http://p0.img.example/tuling/16e6c757c72aac2f0097d8bffdfbafd3711174.png", 70, 70, 320, false)));
        // This entry passes 152, 152, 320 and true. It is unlike the im button icons nearby, which
        // pass 60 and 60 with false.
        resMap.put("waimai_c_im_sm_icon_search", Arrays.asList(new a("waimai_c_im_sm_icon_search", "http://p0.img.example/tuling/40b77eb1ce25083516ca959fc15c37072088.png", 152, 152, 320, true)));
        resMap.put("waimai_c_channel_icon_weather_recommand_scene_3", Arrays.asList(new a("waimai_c_channel_icon_weather_recommand_scene_3", "http://p0.img.example/tuling/4880b82557c13dd8dad0df51797666f4402590.png", 70, 70, 320, false)));
        resMap.put("waimai_c_channel_icon_weather_recommand_scene_2", Arrays.asList(new a("waimai_c_channel_icon_weather_recommand_scene_2", "http://p0.img.example/tuling/6b75cc5325d7d2fbc730201687a9ee34430662.png", 70, 70, 320, false)));
        resMap.put("waimai_c_restaurant_icon_package_product", Arrays.asList(new a("waimai_c_restaurant_icon_package_product", "http://p1.img.example/tuling/8f138dc07b3ac248dd4d1097a54913ab932537.png", 104, 60, 320, false)));
        resMap.put("waimai_c_order_icon_status_map_self_delivery_navigate", Arrays.asList(new a("waimai_c_order_icon_status_map_self_delivery_navigate", "http://p0.img.example/tuling/f3ec9e32313c44832a6767535daeac83350265.png", 41, 41, 320, false)));
        // This entry passes one of the smallest pairs here, 4 and 2. The only other pairs this
        // small are the _pure rain keys, such as 2 and 4.
        resMap.put("waimai_c_platform_bg_line_separator_silver_top", Arrays.asList(new a("waimai_c_platform_bg_line_separator_silver_top", "http://p0.img.example/tuling/fbcd677edc09e345271ebb278005076a100816.png", 4, 2, 320, false)));
        resMap.put("waimai_c_placeholder_no_address", Arrays.asList(new a("waimai_c_placeholder_no_address", "http://p0.img.example/tuling/db2466877995fc3a639fae0f992a641816307973.png", 400, 300, 320, false)));
        // In this key, 1_1, and in 1_1xiajia, the first two ints are equal, 750 and 750. That
        // gives a ratio of 750 / 750 = 1, the same pair of numbers the key names.
        resMap.put("waimai_c_1_1", Arrays.asList(new a("waimai_c_1_1", "http://p0.img.example/tuling/0b1a465e1b8ef633c810c7754e870cd64417.png", 750, 750, 320, false)));
        // This is the only entry among the 400 and 300 group that ends in true. A caller that
        // reads that flag gets a different answer here than for the no address key just above.
        resMap.put("waimai_c_placeholder_no_network", Arrays.asList(new a("waimai_c_placeholder_no_network", "http://p0.img.example/tuling/0e0d8a247c137cd92a6e9b9c47628de98096343.png", 400, 300, 320, true)));
        resMap.put("waimai_c_order_icon_status_map_guide", Arrays.asList(new a("waimai_c_order_icon_status_map_guide", "http://p0.img.example/tuling/844ca35e22d0ef4d52345bb18873fdd1712613.png", 50, 74, 320, false)));
        // The _pure keys for lightmoderate rain pass 2 and 4 for rain1 and 2 and 5 for rain2. The
        // heavy rain _pure keys pass 2 and 6 and 2 and 8.
        resMap.put("waimai_c_wm_order_weather_lightmoderate_rain2_pure", Arrays.asList(new a("waimai_c_wm_order_weather_lightmoderate_rain2_pure", "http://p0.img.example/tuling/0a12413ea2c5c6b8d695ff2ecaec41b3125.png", 2, 5, 320, false)));
        resMap.put("waimai_c_searchkit_icon_search_self_delivery_star_gray", Arrays.asList(new a("waimai_c_searchkit_icon_search_self_delivery_star_gray", "http://p0.img.example/tuling/306b84fb8cea2f2ce45a23f21f2e0392280799.png", 20, 20, 320, false)));
        resMap.put("waimai_c_restaurant_icon_wm_good_review", Arrays.asList(new a("waimai_c_restaurant_icon_wm_good_review", "http://p0.img.example/tuling/fc01acf052712496c2a931041c499b1c1971517.png", 111, 110, 320, false)));
        // The rainstorm yun2 key passes 475 and 136, the same as the other plain yun2 keys. It
        // sits just before its yun1 partner.
        resMap.put("waimai_c_wm_order_weather_rainstorm_rain_yun2", Arrays.asList(new a("waimai_c_wm_order_weather_rainstorm_rain_yun2", "http://p0.img.example/tuling/b516a44461edece8242e49530362bb969089.png", 475, 136, 320, false)));
        resMap.put("waimai_c_wm_order_weather_rainstorm_rain_yun1", Arrays.asList(new a("waimai_c_wm_order_weather_rainstorm_rain_yun1", "http://p0.img.example/tuling/75a1e2657d4aa638c3afb4c9ce307bb49421.png", 558, 142, 320, false)));
        resMap.put("waimai_c_order_icon_history_close", Arrays.asList(new a("waimai_c_order_icon_history_close", "http://p1.img.example/tuling/af563e4057637a509a0384a6d744fad1263153.png", 23, 23, 320, false)));
        // The circle entrance key passes 74 and 90 with true, next to 164 and 90 for the
        // rectangle.
        resMap.put("waimai_c_wm_res_entrance_circle", Arrays.asList(new a("waimai_c_wm_res_entrance_circle", "http://p1.img.example/tuling/18dae4072afcd81586dd71a29f58c7c71045304.png", 74, 90, 320, true)));
        resMap.put("waimai_c_searchkit_icon_paotui_join_success", Arrays.asList(new a("waimai_c_searchkit_icon_paotui_join_success", "http://p0.img.example/tuling/7e8f85bbab18680d9d0db62f76c33c3210753.png", 108, 108, 320, false)));
        resMap.put("waimai_c_pagekit_no_net_error_default", Arrays.asList(new a("waimai_c_pagekit_no_net_error_default", "http://p1.img.example/tuling/77f2083b943ba8725e63949115ac276c10407.png", 400, 300, 320, false)));
        resMap.put("waimai_c_order_icon_detail_cabinet_arrow_right", Arrays.asList(new a("waimai_c_order_icon_detail_cabinet_arrow_right", "http://p0.img.example/tuling/bf181d9b390787e738a8e7558fd60708191842.png", 28, 28, 320, false)));
        // The light member mark shares 95, 58, 320 and true with the enjoy member mark.
        resMap.put("waimai_c_res_member_mark_light", Arrays.asList(new a("waimai_c_res_member_mark_light", "http://p0.img.example/tuling/3f731856f82484778d5f453c1d8fa6aa1137635.png", 95, 58, 320, true)));
        // The image default key shares 96, 96, 320 and true with the other mediapicker image and
        // camera keys. Only the URL differs.
        resMap.put("waimai_c_ugc_icon_mediapicker_image_default", Arrays.asList(new a("waimai_c_ugc_icon_mediapicker_image_default", "http://p0.img.example/tuling/eaa2fe375f2057d8abef84d5c5251b24431779.png", 96, 96, 320, true)));
        resMap.put("waimai_c_ugc_icon_mediapicker_camera_default", Arrays.asList(new a("waimai_c_ugc_icon_mediapicker_camera_default", "http://p0.img.example/tuling/f0dc53c9654277d49e9b60b8467e5b72517683.png", 96, 96, 320, true)));
        // The edit done and edit close keys both pass 132, 132, 320 and false. The other edit keys
        // pass 144 and 144.
        resMap.put("waimai_c_ugc_media_edit_done", Arrays.asList(new a("waimai_c_ugc_media_edit_done", "http://p0.img.example/tuling/0d8feac107fc99a98cd4cb2325070bab624.png", 132, 132, 320, false)));
        resMap.put("waimai_c_restaurant_img_res_logo_default", Arrays.asList(new a("waimai_c_restaurant_img_res_logo_default", "http://p1.img.example/tuling/d50189f6cd731291ee57fde0a3d4fd6c69275975.png", 750, 561, 320, false)));
        resMap.put("waimai_c_platform_icon_waimai_input_textField_selected", Arrays.asList(new a("waimai_c_platform_icon_waimai_input_textField_selected", "http://p0.img.example/tuling/cbe2f65b0438cbd2e43fc12aaa350a0e159901.png", 26, 26, 320, false)));
        // The key contains "questoin". A caller must use this exact spelling to get the entry.
        resMap.put("waimai_c_client_questoin_start_background", Arrays.asList(new a("waimai_c_client_questoin_start_background", "http://p0.img.example/tuling/c428898af70a6b60e049e954df41b98e26692.png", 750, 167, 320, false)));
        resMap.put("waimai_c_order_confirm_additional_bargain_arrow", Arrays.asList(new a("waimai_c_order_confirm_additional_bargain_arrow", "http://p0.img.example/tuling/58d13ee955debfd972ccc80d711c4f53442.png", 64, 64, 320, false)));
        resMap.put("waimai_c_platform_icon_coupon_style3", Arrays.asList(new a("waimai_c_platform_icon_coupon_style3", "http://p0.img.example/tuling/c4ab915b8a850b1b6d46f6948fe39fd4152858.png", 28, 30, 320, false)));
        resMap.put("waimai_c_yuanjiao", Arrays.asList(new a("waimai_c_yuanjiao", "http://p0.img.example/tuling/f277a7a57cde8440a05c2cfaf40dfa8f354.png", 48, 48, 320, false)));
        resMap.put("waimai_c_restaurant_icon_food_coupon_new_user", Arrays.asList(new a("waimai_c_restaurant_icon_food_coupon_new_user", "http://p0.img.example/tuling/a3881ce9990d95812f20a37c815dd8061097396.png", 120, 70, 320, false)));
        // The error redpacket float shares 400, 301, 320 and true with the empty redpacket float
        // key.
        resMap.put("waimai_c_restaurant_redpacket_float_error", Arrays.asList(new a("waimai_c_restaurant_redpacket_float_error", "http://p1.img.example/tuling/80eb58c1193ae14780c40559508233ae9278213.png", 400, 301, 320, true)));
        resMap.put("waimai_c_order_icon_close_count_down", Arrays.asList(new a("waimai_c_order_icon_close_count_down", "http://p0.img.example/tuling/296668cb860b6930484f519a8e9e3772581297.png", 64, 64, 320, false)));
        resMap.put("waimai_c_platform_image_weixin_disable_logo", Arrays.asList(new a("waimai_c_platform_image_weixin_disable_logo", "http://p0.img.example/tuling/56faeef31298e1bcb55baa678ab992a8935303.png", 100, 100, 320, false)));
        resMap.put("waimai_c_searchkit_bg_coupon", Arrays.asList(new a("waimai_c_searchkit_bg_coupon", "http://p1.img.example/tuling/f39d5af431e4e23326c6c3eaba9be64b8360760.png", 702, 112, 320, false)));
        resMap.put("waimai_c_im_icon_button_location", Arrays.asList(new a("waimai_c_im_icon_button_location", "http://p1.img.example/tuling/607bb3ec8b5760ac9e2aac4b0d3b5dec586933.png", 60, 60, 320, false)));
        resMap.put("waimai_c_ugc_mediapreview_video_loading", Arrays.asList(new a("waimai_c_ugc_mediapreview_video_loading", "http://p1.img.example/tuling/b38112b77de57e2eda03f4cd5b5be34b1458836.png", 200, 200, 320, false)));
        // The lightmoderate yun pair follows the same 475 and 136 and 558 and 142 pattern as the
        // other plain weather yun keys.
        resMap.put("waimai_c_wm_order_weather_lightmoderate_rain_yun2", Arrays.asList(new a("waimai_c_wm_order_weather_lightmoderate_rain_yun2", "http://p0.img.example/tuling/612cd4d42a25f95fe29e56d8957afb569141.png", 475, 136, 320, false)));
        resMap.put("waimai_c_wm_order_weather_lightmoderate_rain_yun1", Arrays.asList(new a("waimai_c_wm_order_weather_lightmoderate_rain_yun1", "http://p1.img.example/tuling/923d3f01e1a56aad978bb0d2047cb9259730.png", 558, 142, 320, false)));
        // The open volume key passes 140 and 108, unrelated to 74 and 80 for the close volume key.
        resMap.put("waimai_c_volume_open", Arrays.asList(new a("waimai_c_volume_open", "http://p0.img.example/tuling/7ad539d92a7f76b0b436000282c2a94c1138.png", 140, 108, 320, false)));
        resMap.put("waimai_c_wm_order_weather_heavy_rain1_pure", Arrays.asList(new a("waimai_c_wm_order_weather_heavy_rain1_pure", "http://p1.img.example/tuling/5cc18ea173cf10c0854870ca7d9ff56c125.png", 2, 6, 320, false)));
        // The ice keys are put as 5, 4, 1, 3, 2, each with its own pair: 11 and 8, 8 and 9, 35 and
        // 30, 10 and 13, and 11 and 17.
        resMap.put("waimai_c_weather_ice_5", Arrays.asList(new a("waimai_c_weather_ice_5", "http://p0.img.example/tuling/47069763a5c754ab4a154b7a90465eb0215419.png", 11, 8, 320, false)));
        resMap.put("waimai_c_weather_ice_4", Arrays.asList(new a("waimai_c_weather_ice_4", "http://p0.img.example/tuling/81de31088552dff861653fdb2c41759e192610.png", 8, 9, 320, false)));
        // Here the first two ints match the ratio named in the key: 750 × 9 / 16 = 421.875, which
        // rounds to the 422 passed. waimai_c_16_9 is the only key in this map that names that
        // ratio.
        resMap.put("waimai_c_16_9", Arrays.asList(new a("waimai_c_16_9", "http://p1.img.example/tuling/025867cf322896465519e34fcb3e99ea4024.png", 750, 422, 320, false)));
        resMap.put("waimai_c_waimai_c_questionnaire_backarrow", Arrays.asList(new a("waimai_c_waimai_c_questionnaire_backarrow", "http://p0.img.example/tuling/c5df1ebb9624cabe628327e43691c4fb357.png", 114, 116, 320, false)));
        resMap.put("waimai_c_restaurant_icon_qq_client_logo", Arrays.asList(new a("waimai_c_restaurant_icon_qq_client_logo", "http://p0.img.example/tuling/1c556e164f7eba4aea427242f5ac210e829730.png", 100, 100, 320, false)));
        resMap.put("waimai_c_restaurant_food_detail_arrow_down", Arrays.asList(new a("waimai_c_restaurant_food_detail_arrow_down", "http://p1.img.example/tuling/4a3de12a74ec7ee22164419b4b9186f2219640.png", 24, 10, 320, true)));
        // The ugckit arrows pass 24 and 14, while the ugc arrows pass 48 and 26 for down and 44
        // and 26 for up. All four end in true. The "kit" in the key therefore selects a different
        // pair.
        resMap.put("waimai_c_ugckit_icon_mediapicker_downarrow", Arrays.asList(new a("waimai_c_ugckit_icon_mediapicker_downarrow", "http://p0.img.example/tuling/0a29fb36400861ae774066141a5f9746200939.png", 24, 14, 320, true)));
        resMap.put("waimai_c_wm_ugc_media_icon_img", Arrays.asList(new a("waimai_c_wm_ugc_media_icon_img", "http://p0.img.example/tuling/7f7c5e804de91e93f0a3e8b0f3ac0643738.png", 60, 60, 320, false)));
        resMap.put("waimai_c_order_icon_detail_tip_area", Arrays.asList(new a("waimai_c_order_icon_detail_tip_area", "http://p0.img.example/tuling/8e731bcb85fc08cdd2f844519d44717c832563.png", 72, 72, 320, false)));
        resMap.put("waimai_c_order_icon_tableware_tip", Arrays.asList(new a("waimai_c_order_icon_tableware_tip", "http://p0.img.example/tuling/3f59552336b003adb61895ee01244887423664.png", 40, 40, 320, false)));
        resMap.put("waimai_c_page_image_home_poi_list_electric_fence", Arrays.asList(new a("waimai_c_page_image_home_poi_list_electric_fence", "http://p0.img.example/tuling/672ab14efde8ce667fdede2cc06c768717852489.png", 400, 300, 320, false)));
        // This 1_1 xiajia key passes 750, 750, 320 and false, the same as waimai_c_1_1, so only
        // the URL separates the two.
        resMap.put("waimai_c_1_1xiajia", Arrays.asList(new a("waimai_c_1_1xiajia", "http://p0.img.example/tuling/ce0bdd0ca849f77363b856c2380c49214401.png", 750, 750, 320, false)));
        resMap.put("waimai_c_weather_ice_1", Arrays.asList(new a("waimai_c_weather_ice_1", "http://p0.img.example/tuling/e2eaa19fc9482e008df4ecb53d1f5aab47559.png", 35, 30, 320, false)));
        // The key is spelled "resaurant" and has its own ints, 110 and 136. A lookup written as
        // "restaurant" finds the selfdelivery empty cart entry or nothing at all.
        resMap.put("waimai_c_resaurant_icon_selfdelivery_shoppingcart_unempty", Arrays.asList(new a("waimai_c_resaurant_icon_selfdelivery_shoppingcart_unempty", "http://p0.img.example/tuling/b0d705ee93d1dcbe5238a5b5197984333133913.png", 110, 136, 320, false)));
        resMap.put("waimai_c_weather_ice_3", Arrays.asList(new a("waimai_c_weather_ice_3", "http://p0.img.example/tuling/59fd5fe5c9ccc26ad4b47d7c9d789411265405.png", 10, 13, 320, false)));
        resMap.put("waimai_c_icon_im_flash_sale_bg", Arrays.asList(new a("waimai_c_icon_im_flash_sale_bg", "http://p0.img.example/tuling/21ba777e8ed5a55261714b0f6f44713713826293.png", 448, 335, 320, false)));
        resMap.put("waimai_c_weather_ice_2", Arrays.asList(new a("waimai_c_weather_ice_2", "http://p0.img.example/tuling/198474dc0d87caa9489f36acd16df543258332.png", 11, 17, 320, false)));
        // This ugc uparrow key passes 44 and 26, not the 48 and 26 of the ugc downarrow key. The
        // up and down pairs here are therefore not interchangeable.
        resMap.put("waimai_c_ugc_icon_mediapicker_uparrow", Arrays.asList(new a("waimai_c_ugc_icon_mediapicker_uparrow", "http://p0.img.example/tuling/ad949b5a51d36e5a125c8063bd6d7250233527.png", 44, 26, 320, true)));
        resMap.put("waimai_c_page_icon_delicacy_tab_scroll_placeholder", Arrays.asList(new a("waimai_c_page_icon_delicacy_tab_scroll_placeholder", "http://p1.img.example/tuling/9c5e2af8b9218cd711ecdef7a0958ac61430269.png", 148, 50, 320, false)));
        resMap.put("waimai_c_ugc_media_back_btn_icon", Arrays.asList(new a("waimai_c_ugc_media_back_btn_icon", "http://p0.img.example/tuling/0ebe83d60d80ab0dc38429557f2497ba720252.png", 72, 72, 320, true)));
        // This is another doubled-prefix key, with ints 120 and 144. The red_packet_bg key under
        // the same prefix passes 972 and 400.
        resMap.put("waimai_c_waimai_c_im_safe_food_poi_red_packet_icon", Arrays.asList(new a("waimai_c_waimai_c_im_safe_food_poi_red_packet_icon", "http://p0.img.example/tuling/97f8841351907b9ef258a217d29bf5171901.png", 120, 144, 320, false)));
        resMap.put("waimai_c_restaurant_shop_header_collection_coupon_popup_triangle_brand", Arrays.asList(new a("waimai_c_restaurant_shop_header_collection_coupon_popup_triangle_brand", "http://p1.img.example/tuling/4a10618273260dab5b856c4b2e8da3b7242264.png", 24, 12, 320, false)));
        // This entry passes 1380 and 420 with true. It is the only pagekit error default key that
        // ends in true.
        resMap.put("waimai_c_pagekit_banner_error_default", Arrays.asList(new a("waimai_c_pagekit_banner_error_default", "http://p0.img.example/tuling/27616e6872e1f1ee6dbae0d90dc30e463478.png", 1380, 420, 320, true)));
        resMap.put("waimai_c_restaurant_image_dx_in_app_push", Arrays.asList(new a("waimai_c_restaurant_image_dx_in_app_push", "http://p0.img.example/tuling/c0da3076b43f144e14643db14ae7f831553868.png", 96, 96, 320, false)));
        // The rainstorm _iOS keys pass 2 as their first int, with 68 for rain2 and 60 for rain1.
        // The plain rainstorm keys pass 3 with 72 and 60.
        resMap.put("waimai_c_wm_order_weather_rainstorm_rain2_iOS", Arrays.asList(new a("waimai_c_wm_order_weather_rainstorm_rain2_iOS", "http://p0.img.example/tuling/c2387cdda6470f437576b5ca1ae1512e340.png", 2, 68, 320, false)));
        resMap.put("waimai_c_ugc_icon_mediapicker_downarrow", Arrays.asList(new a("waimai_c_ugc_icon_mediapicker_downarrow", "http://p0.img.example/tuling/a5f8f3d90d940cac1ef1d68c9e0601dd238181.png", 48, 26, 320, true)));
        resMap.put("waimai_c_platform_image_dialog_dial_changeable", Arrays.asList(new a("waimai_c_platform_image_dialog_dial_changeable", "http://p0.img.example/tuling/002ce0949557e23c3d857181fbe4fd7713524315.png", 400, 240, 320, false)));
        resMap.put("waimai_c_wm_ugc_laugh_star_face", Arrays.asList(new a("waimai_c_wm_ugc_laugh_star_face", "http://p1.img.example/tuling/3fadde619c86cff75d468a5ddd814d576000.png", 554, 212, 320, false)));
        // The left and right screenshot dialog keys both pass 242, 242, 320 and false.
        resMap.put("waimai_c_restaurant_screenshot_dialog_left", Arrays.asList(new a("waimai_c_restaurant_screenshot_dialog_left", "http://p0.img.example/tuling/bf0478efe1575635e0c25ba7d54ba0a44739254.png", 242, 242, 320, false)));
        resMap.put("waimai_c_page_home_template_frost", Arrays.asList(new a("waimai_c_page_home_template_frost", "http://p1.img.example/tuling/863d546fe6ca88eaea2a27c67de2208195090862.png", 686, 720, 320, false)));
        resMap.put("waimai_c_platform_image_qq_client_logo", Arrays.asList(new a("waimai_c_platform_image_qq_client_logo", "http://p1.img.example/tuling/8b17f7073c9e06f04067e9bb1cf2db05842484.png", 100, 100, 320, false)));
        resMap.put("waimai_c_wm_ugc_note_entry_btn_camera", Arrays.asList(new a("waimai_c_wm_ugc_note_entry_btn_camera", "http://p0.img.example/tuling/b1623d8dd9f06cec3afbfc0e965e1ad6627.png", 56, 56, 320, false)));
        resMap.put("waimai_c_bg_big_coupon_not_get", Arrays.asList(new a("waimai_c_bg_big_coupon_not_get", "http://p1.img.example/tuling/7ff1088868b38b96af614a318a3c3cb2371.png", 380, 155, 320, false)));
        resMap.put("waimai_c_page_icon_home_poilist_tab_hot", Arrays.asList(new a("waimai_c_page_icon_home_poilist_tab_hot", "http://p0.img.example/tuling/bf49c86c780e8713c864ccd2a47d3d3e38867.png", 42, 20, 320, false)));
        resMap.put("waimai_c_page_image_home_ugc_new_user_guide", Arrays.asList(new a("waimai_c_page_image_home_ugc_new_user_guide", "http://p0.img.example/tuling/87611b8231b85ef4cdad08e2978fcbe942734761.png", 466, 150, 320, false)));
        // Here 750 × 3 / 4 = 562.5, which rounds to the 563 passed, the same pair as the 4_3
        // xiajia key. This entry alone of the two ends in true.
        resMap.put("waimai_c_4_3", Arrays.asList(new a("waimai_c_4_3", "http://p0.img.example/tuling/fafa6bacc796dbf083847954bc55e6213649.png", 750, 563, 320, true)));
        resMap.put("waimai_c_restaurant_icon_new_user_tag", Arrays.asList(new a("waimai_c_restaurant_icon_new_user_tag", "http://p0.img.example/tuling/55f81e980837209986a2509bf53bea361994860.png", 120, 70, 320, false)));
        resMap.put("waimai_c_page_icon_coupon_member", Arrays.asList(new a("waimai_c_page_icon_coupon_member", "http://p0.img.example/tuling/a35f0d757e1ce6f9aaffee86658dc3f6650147.png", 44, 34, 320, false)));
        resMap.put("waimai_c_restaurantkit_icon_non_recommend_goods", Arrays.asList(new a("waimai_c_restaurantkit_icon_non_recommend_goods", "http://p0.img.example/tuling/1bd4dfe429c4ca6174a1dd6df21440ac5613202.png", 200, 152, 320, false)));
        resMap.put("waimai_c_order_icon_order_dot", Arrays.asList(new a("waimai_c_order_icon_order_dot", "http://p0.img.example/tuling/850053dee23d6ef7e7cf658c587c296d120712.png", 25, 3, 320, false)));
        // The emoj key passes 60 and 64 with true, next to the 60 and 60 entries of the 480 group.
        resMap.put("waimai_c_emoj", Arrays.asList(new a("waimai_c_emoj", "http://p0.img.example/tuling/a59ee6246cc3c444a551c457b6d2033a444.png", 60, 64, 320, true)));
        resMap.put("waimai_c_pagekit_no_service_error_default", Arrays.asList(new a("waimai_c_pagekit_no_service_error_default", "http://p1.img.example/tuling/2129d0ba1de465f891c866d6a18f2e599520.png", 400, 300, 320, false)));
        resMap.put("waimai_c_pagekit_image_eat_what", Arrays.asList(new a("waimai_c_pagekit_image_eat_what", "http://p0.img.example/tuling/cd7191fe49032955d78101b4c2f5476d3955640.png", 246, 104, 320, true)));
        resMap.put("waimai_c_restaurant_icon_res_default_obtained", Arrays.asList(new a("waimai_c_restaurant_icon_res_default_obtained", "http://p0.img.example/tuling/629c207cfb3be063b1e74b009f3b953c2563218.png", 128, 136, 320, false)));
        // The moderate snow yun1 key passes 558 and 142, and its yun2 partner passes 475 and 136.
        // The yun pattern holds for snow too.
        resMap.put("waimai_c_wm_order_weather_moderate_snow_yun1", Arrays.asList(new a("waimai_c_wm_order_weather_moderate_snow_yun1", "http://p0.img.example/tuling/ee464fef0430a4069715fe0fd817bd9d10403.png", 558, 142, 320, false)));
        resMap.put("waimai_c_order_bg_detail_share_save_price", Arrays.asList(new a("waimai_c_order_bg_detail_share_save_price", "http://p0.img.example/tuling/a24fc02ff3090dbbd6f1be727ecd07fb612783.png", 73, 36, 320, false)));
        resMap.put("waimai_c_page_image_home_ugc_old_user_guide", Arrays.asList(new a("waimai_c_page_image_home_ugc_old_user_guide", "http://p1.img.example/tuling/c261bf20dff44e7c71b7af1618b26fbd9828885.png", 477, 130, 320, false)));
        resMap.put("waimai_c_restaurant_shop_head_promote_desc", Arrays.asList(new a("waimai_c_restaurant_shop_head_promote_desc", "http://p1.img.example/tuling/b968a5ae5c5cf0ba2ef71a0f0e668171452611.png", 30, 30, 320, false)));
        resMap.put("waimai_c_restaurant_bg_impress_wall_yellow_bubble", Arrays.asList(new a("waimai_c_restaurant_bg_impress_wall_yellow_bubble", "http://p1.img.example/tuling/19b9f9297c5d6f469f9fc3b15dd214bd409996.png", 69, 42, 320, false)));
        // The smile, like and mad keys pass 60, 60, 480 and true. Together with the im_judge keys,
        // they make up most of the entries whose third int is 480.
        resMap.put("waimai_c_smile_selected", Arrays.asList(new a("waimai_c_smile_selected", "http://p0.img.example/tuling/698fcfaf6cf3ed7dc67422b78b50586e1240.png", 60, 60, 480, true)));
        resMap.put("waimai_c_order_icon_confirm_expand_btn_up", Arrays.asList(new a("waimai_c_order_icon_confirm_expand_btn_up", "http://p0.img.example/tuling/0c5ecce34cd8b3fb391a2d535d8716bd177148.png", 18, 10, 320, false)));
        // The haze key passes 1400 and 640. It shares the first int with the fog and cloud keys
        // but not the second.
        resMap.put("waimai_c_weather_haze", Arrays.asList(new a("waimai_c_weather_haze", "http://p1.img.example/tuling/02be66178ec0ea0d37d11fbe9bb8589a108596.png", 1400, 640, 320, false)));
        resMap.put("waimai_c_member_up_arrow", Arrays.asList(new a("waimai_c_member_up_arrow", "http://p0.img.example/tuling/c2641b35e933d618960ea7e83c735111257311.png", 36, 36, 320, true)));
        resMap.put("waimai_c_pagekit_nothing_error_default", Arrays.asList(new a("waimai_c_pagekit_nothing_error_default", "http://p0.img.example/tuling/2909b726a9f0787b0613a45f2f58c1ec10123.png", 400, 300, 320, false)));
        resMap.put("waimai_c_weather_flash", Arrays.asList(new a("waimai_c_weather_flash", "http://p0.img.example/tuling/a1acde5c799d61977340587076ffbe3127693.png", 446, 358, 320, false)));
        resMap.put("waimai_c_page_icon_coupon_money_unit", Arrays.asList(new a("waimai_c_page_icon_coupon_money_unit", "http://p0.img.example/tuling/383b93d433a638eac818c426414c7aa5325498.png", 20, 24, 320, false)));
        // The entrance arrow passes 10 and 18 with true, like every wm_res_entrance key.
        resMap.put("waimai_c_wm_res_entrance_arrow", Arrays.asList(new a("waimai_c_wm_res_entrance_arrow", "http://p0.img.example/tuling/e3f207bfd45bb226d789176147d2b0a2198304.png", 10, 18, 320, true)));
        resMap.put("waimai_c_order_bg_confirm_self_delivery_poi_mask", Arrays.asList(new a("waimai_c_order_bg_confirm_self_delivery_poi_mask", "http://p0.img.example/tuling/e705922786c7f3c0b0d6cb6e77e21cac1029224.png", 106, 117, 320, false)));
        resMap.put("waimai_c_pagekit_no_logged_in_error_default", Arrays.asList(new a("waimai_c_pagekit_no_logged_in_error_default", "http://p0.img.example/tuling/51267ea71b4903c3e40f79e6ea1a76209027.png", 319, 219, 320, false)));
        resMap.put("waimai_c_order_bg_detail_share_product_more_line", Arrays.asList(new a("waimai_c_order_bg_detail_share_product_more_line", "http://p0.img.example/tuling/bb6b689b85ea2e944b9f1ec61b8ddeb9126620.png", 16, 72, 320, false)));
        resMap.put("waimai_c_page_icon_coupon_vip", Arrays.asList(new a("waimai_c_page_icon_coupon_vip", "http://p0.img.example/tuling/6de1a4168120fabe0fbbd00253deaf7d755215.png", 50, 38, 320, false)));
        resMap.put("waimai_c_restaurant_icon_sr_network_exception", Arrays.asList(new a("waimai_c_restaurant_icon_sr_network_exception", "http://p0.img.example/tuling/6a4c13648ff6d2e5a59c108d114de2ab11372181.png", 400, 300, 320, false)));
        resMap.put("waimai_c_order_icon_red_pack_small", Arrays.asList(new a("waimai_c_order_icon_red_pack_small", "http://p0.img.example/tuling/a2948544ab0ed3fa62c863e6b9db04f5926117.png", 48, 56, 320, false)));
        resMap.put("waimai_c_restaurant_menu_sort_normal", Arrays.asList(new a("waimai_c_restaurant_menu_sort_normal", "http://p0.img.example/tuling/1795356fd4df889f5595a7c166d3c5f9321.png", 16, 32, 320, false)));
        resMap.put("waimai_c_wm_order_weather_moderate_snow_yun2", Arrays.asList(new a("waimai_c_wm_order_weather_moderate_snow_yun2", "http://p0.img.example/tuling/816586ac28d1ae3870c582a2a29ed32a8543.png", 475, 136, 320, false)));
        // The heavy rain keys come in three forms per number, each with its own pair. _iOS passes
        // 2 with 54 or 45, _pure passes 2 with 8 or 6, and plain passes 3 with 56 or 46. The
        // suffix must be exact.
        resMap.put("waimai_c_wm_order_weather_heavy_rain2_iOS", Arrays.asList(new a("waimai_c_wm_order_weather_heavy_rain2_iOS", "http://p0.img.example/tuling/769c7c450f2a95ddd24347dbe5ed93bf315.png", 2, 54, 320, false)));
        resMap.put("waimai_c_wm_c_market_food_reunion_poi_error", Arrays.asList(new a("waimai_c_wm_c_market_food_reunion_poi_error", "http://p1.img.example/tuling/02c07bd28358d1cef23c3ff962d96bdd9567304.png", 240, 180, 320, true)));
        resMap.put("waimai_c_wm_order_weather_heavy_rain1_iOS", Arrays.asList(new a("waimai_c_wm_order_weather_heavy_rain1_iOS", "http://p0.img.example/tuling/b5010304f8fc90fa90cf083821e08b08301.png", 2, 45, 320, false)));
        // This is the only URL string that ends in .jpg. Its ints, 750 and 659, appear in no other
        // entry.
        resMap.put("waimai_c_icon_home_location_no_auth_placeholder", Arrays.asList(new a("waimai_c_icon_home_location_no_auth_placeholder", "http://p0.img.example/tuling/d472d3067fbbfcea06926154526a6f2953987804.jpg", 750, 659, 320, false)));
        resMap.put("waimai_c_ugc_media_edit_crop", Arrays.asList(new a("waimai_c_ugc_media_edit_crop", "http://p1.img.example/tuling/d7de1e2bd5ab038552c11821de14038c456.png", 144, 144, 320, false)));
        resMap.put("waimai_c_ugc_media_record_begin_icon", Arrays.asList(new a("waimai_c_ugc_media_record_begin_icon", "http://p0.img.example/tuling/1be54e3f22f4c25365aabe2a6d806d4d491306.png", 96, 96, 320, true)));
        // The like normal key shares 60, 60, 480 and true with the smile and mad keys.
        resMap.put("waimai_c_like_normal", Arrays.asList(new a("waimai_c_like_normal", "http://p0.img.example/tuling/eb0000e719f9de191a4e482d7257d064746.png", 60, 60, 480, true)));
        resMap.put("waimai_c_restaurantkit_icon_comment_non_score", Arrays.asList(new a("waimai_c_restaurantkit_icon_comment_non_score", "http://p1.img.example/tuling/d94b6038e6c1b0cdb0d1cf83bb6752b5655751.png", 76, 73, 320, false)));
        resMap.put("waimai_c_order_bg_confirm_self_delivery_map", Arrays.asList(new a("waimai_c_order_bg_confirm_self_delivery_map", "http://p1.img.example/tuling/dae25a9c5488a0fab21f3c790036640510536120.png", 360, 264, 320, false)));
        resMap.put("waimai_c_searchkit_icon_search_label_rank_logo_small", Arrays.asList(new a("waimai_c_searchkit_icon_search_label_rank_logo_small", "http://p1.img.example/tuling/b760e394adcbc785e5cb9ed00625b2cb509999.png", 22, 22, 320, false)));
        resMap.put("waimai_c_restaurant_bg_impress_wall_black_bubble", Arrays.asList(new a("waimai_c_restaurant_bg_impress_wall_black_bubble", "http://p0.img.example/tuling/2cfb910a631fb57561bb48342f519cd0415723.png", 69, 42, 320, false)));
        // The key is spelled "recieve". A caller must use that spelling.
        resMap.put("waimai_c_restaurant_bg_coupon_recieve", Arrays.asList(new a("waimai_c_restaurant_bg_coupon_recieve", "http://p0.img.example/tuling/c381c76902f49040603d27510ac9c353408837.png", 380, 155, 320, false)));
        resMap.put("waimai_c_ugc_media_record_pause_icon", Arrays.asList(new a("waimai_c_ugc_media_record_pause_icon", "http://p0.img.example/tuling/b765d91df6847a6ac1f61401b0cccf5131471.png", 96, 96, 320, true)));
        resMap.put("waimai_c_order_icon_recommed_guide_arrow", Arrays.asList(new a("waimai_c_order_icon_recommed_guide_arrow", "http://p0.img.example/tuling/a7148ced2e81b9d40280db9a8ae1f72e399267.png", 30, 30, 320, true)));
        resMap.put("waimai_c_ugc_media_album_item_video_duration_icon", Arrays.asList(new a("waimai_c_ugc_media_album_item_video_duration_icon", "http://p0.img.example/tuling/c774cace69cb3ff201a0863e317ecdef20455.png", 14, 16, 320, true)));
        // This entry passes 522 and 2 with true. Its second int is among the smallest here,
        // matched only by the silver separator's 2.
        resMap.put("waimai_c_im_dash_coupon_dash_line", Arrays.asList(new a("waimai_c_im_dash_coupon_dash_line", "http://p0.img.example/tuling/1427cabaad8e9b3bba907f0414c18c80443464.png", 522, 2, 320, true)));
        resMap.put("waimai_c_order_bg_confirm_bg_black", Arrays.asList(new a("waimai_c_order_bg_confirm_bg_black", "http://p0.img.example/tuling/f3802a340a02beebe036a8468d40314538336526.png", 750, 500, 320, false)));
        resMap.put("waimai_c_page_icon_home_feedback_pop_down", Arrays.asList(new a("waimai_c_page_icon_home_feedback_pop_down", "http://p1.img.example/tuling/497e9fac6bf8a30a0ebc38c804df015d511322.png", 15, 7, 320, false)));
        // The plain heavy rain keys pass 3 as their first int. This is the same 3 used by the
        // plain rainstorm keys and unlike the 2 of the _iOS and _pure forms.
        resMap.put("waimai_c_wm_order_weather_heavy_rain2", Arrays.asList(new a("waimai_c_wm_order_weather_heavy_rain2", "http://p0.img.example/tuling/898088f45a6b26c0f8d9c8b08a20107e363.png", 3, 56, 320, false)));
        resMap.put("waimai_c_wm_order_weather_heavy_rain1", Arrays.asList(new a("waimai_c_wm_order_weather_heavy_rain1", "http://p0.img.example/tuling/4552c54661142c8bf7ccc1793623b215344.png", 3, 46, 320, false)));
        resMap.put("waimai_c_restaurant_icon_food_newCoupon_new_user", Arrays.asList(new a("waimai_c_restaurant_icon_food_newCoupon_new_user", "http://p0.img.example/tuling/28f33cdd3f56dd1d8cb5977920aa181b186684.png", 120, 70, 320, false)));
        resMap.put("waimai_c_page_icon_poi_list_totop", Arrays.asList(new a("waimai_c_page_icon_poi_list_totop", "http://p0.img.example/tuling/4f4ff9a3a75f960279618dfb75af25031273258.png", 108, 108, 320, false)));
        resMap.put("waimai_c_restaurantkit_bg_vip_coupon_exchanged", Arrays.asList(new a("waimai_c_restaurantkit_bg_vip_coupon_exchanged", "http://p0.img.example/tuling/ebfaf1a6c3e7dd25bf94b33162500d111178.png", 178, 46, 320, false)));
        resMap.put("waimai_c_order_icon_detail_up_slide", Arrays.asList(new a("waimai_c_order_icon_detail_up_slide", "http://p1.img.example/tuling/edda73971c5e31bdc97d6ffce43400ac113752.png", 54, 8, 320, false)));
        // The read and unread red packet keys differ in their first int, 1142 here and 1140 there.
        // Both pass 1524 as the second.
        resMap.put("waimai_c_waimai_c_im_safe_food_poi_red_packet_read", Arrays.asList(new a("waimai_c_waimai_c_im_safe_food_poi_red_packet_read", "http://p0.img.example/tuling/f91c0e258a871001ca9ef8484a5b81f3278604.png", 1142, 1524, 320, false)));
        resMap.put("waimai_c_market_poilist_magic_coupon_52_28", Arrays.asList(new a("waimai_c_market_poilist_magic_coupon_52_28", "http://p1.img.example/tuling/0400590208f173510c0f816608f6c5646230.png", 52, 28, 320, true)));
        resMap.put("waimai_c_platform_icon_float_member_got", Arrays.asList(new a("waimai_c_platform_icon_float_member_got", "http://p1.img.example/tuling/654f4d78b3ddd2c0c58866351973f6d82119924.png", 118, 118, 320, false)));
        resMap.put("waimai_c_wm_order_weather_heavy_rain2_pure", Arrays.asList(new a("waimai_c_wm_order_weather_heavy_rain2_pure", "http://p0.img.example/tuling/e982331baed889d42bafac4652e1a0f1125.png", 2, 8, 320, false)));
        // The plain lightmoderate rain2 key and its _iOS form pass identical ints, 2 and 30. Only
        // the URL separates them, and the same holds for rain1 with 2 and 20.
        resMap.put("waimai_c_wm_order_weather_lightmoderate_rain2", Arrays.asList(new a("waimai_c_wm_order_weather_lightmoderate_rain2", "http://p0.img.example/tuling/b441d32e2f837b3fe23fff0c1ef915c0291.png", 2, 30, 320, false)));
        resMap.put("waimai_c_im_bg_coupon_popup_card_1", Arrays.asList(new a("waimai_c_im_bg_coupon_popup_card_1", "http://p0.img.example/tuling/53585e9af5f17075b91c6de8181917c33893111.png", 332, 130, 320, true)));
        resMap.put("waimai_c_restaurant_icon_tag_bubble_left", Arrays.asList(new a("waimai_c_restaurant_icon_tag_bubble_left", "http://p1.img.example/tuling/4bc06518fa6af3bde371c82ded9975a01897887.png", 224, 86, 320, false)));
        resMap.put("waimai_c_drug_icon_contact_poi_white", Arrays.asList(new a("waimai_c_drug_icon_contact_poi_white", "http://p0.img.example/tuling/c22d1dd25573ee9f87e82377e09d3170691.png", 72, 72, 320, false)));
        resMap.put("waimai_c_platform_image_qq_client_disable_logo", Arrays.asList(new a("waimai_c_platform_image_qq_client_disable_logo", "http://p0.img.example/tuling/e25c16a50ac6c8679d503c0f8e6d2034798185.png", 100, 100, 320, false)));
        resMap.put("waimai_c_wm_order_weather_lightmoderate_rain1", Arrays.asList(new a("waimai_c_wm_order_weather_lightmoderate_rain1", "http://p1.img.example/tuling/61d62dda3eb07c716940717958f3b2b8247.png", 2, 20, 320, false)));
        resMap.put("waimai_c_member_warning_icon", Arrays.asList(new a("waimai_c_member_warning_icon", "http://p1.img.example/tuling/d381aaf6bf75fa720362b78d32f316f2598402.png", 44, 44, 320, true)));
        resMap.put("waimai_c_sc_avatar_poi", Arrays.asList(new a("waimai_c_sc_avatar_poi", "http://p0.img.example/tuling/7bf942e5cf22498099413be0a34c77b74938.png", 138, 138, 320, false)));
        // The moderate snow iphonex yun1 key passes 558 and 166. This matches the other iphonex
        // yun1 keys rather than the 142 of plain yun1.
        resMap.put("waimai_c_wm_order_weather_moderate_snow_iphonex_yun1", Arrays.asList(new a("waimai_c_wm_order_weather_moderate_snow_iphonex_yun1", "http://p0.img.example/tuling/e70b1f4b0c0a532900fa16c0fbc7000411583.png", 558, 166, 320, false)));
        // The watermark passes 750 and 1334, one of the few entries whose second int exceeds its
        // first. The read and unread red packet keys are others.
        resMap.put("waimai_c_im_bg_watermark", Arrays.asList(new a("waimai_c_im_bg_watermark", "http://p0.img.example/tuling/87eec1e7b4e7af631e09a3ceb1aa397714346569.png", 750, 1334, 320, false)));
        resMap.put("waimai_c_ugc_media_close_btn_icon", Arrays.asList(new a("waimai_c_ugc_media_close_btn_icon", "http://p0.img.example/tuling/4e073a5d61ee70bd5d982a270986b8f2923844.png", 72, 72, 320, true)));
        resMap.put("waimai_c_platform_icon_member_lightly_campus", Arrays.asList(new a("waimai_c_platform_icon_member_lightly_campus", "http://p0.img.example/tuling/8a7cf2a299d2c44ec81d74119451b2711751528.png", 212, 54, 320, false)));
        resMap.put("waimai_c_searchkit_icon_paotui_dp_disable", Arrays.asList(new a("waimai_c_searchkit_icon_paotui_dp_disable", "http://p0.img.example/tuling/5e8555c81bb8b33b6c77b1a49babe4f8328724.png", 20, 20, 320, false)));
        resMap.put("waimai_c_wm_order_weather_moderate_snow_iphonex_yun2", Arrays.asList(new a("waimai_c_wm_order_weather_moderate_snow_iphonex_yun2", "http://p1.img.example/tuling/e92311561debf0f833319fbc9630fc4d10253.png", 475, 160, 320, false)));
        resMap.put("waimai_c_order_icon_detail_feedback_dialog_close", Arrays.asList(new a("waimai_c_order_icon_detail_feedback_dialog_close", "http://p0.img.example/tuling/240fb5bf66abfdb78b01db8a7260297b211778.png", 44, 44, 320, false)));
        resMap.put("waimai_c_page_icon_coupon_grouse_arrow", Arrays.asList(new a("waimai_c_page_icon_coupon_grouse_arrow", "http://p0.img.example/tuling/ea3e2f773d321dd3239dfc7e0bea2682338858.png", 17, 16, 320, false)));
        resMap.put("waimai_c_order_icon_detail_cabinet_code", Arrays.asList(new a("waimai_c_order_icon_detail_cabinet_code", "http://p0.img.example/tuling/913a0b9e08a23bf7213a258f588b0c01435745.png", 56, 56, 320, false)));
        resMap.put("waimai_c_page_icon_home_ic_info", Arrays.asList(new a("waimai_c_page_icon_home_ic_info", "http://p0.img.example/tuling/585b1f21b42d0296862e966d6600a27f27419.png", 30, 30, 320, false)));
        // The key contains "counpon". A lookup must spell it that way.
        resMap.put("waimai_c_page_bg_home_counpon", Arrays.asList(new a("waimai_c_page_bg_home_counpon", "http://p0.img.example/tuling/6d3757834512edd38329d2f2ee15f09a318916.png", 60, 110, 320, false)));
        resMap.put("waimai_c_no_comment", Arrays.asList(new a("waimai_c_no_comment", "http://p1.img.example/tuling/de93480cd3fbe45e6263ea93c28cd7eb934266.png", 300, 225, 320, true)));
        // The heavy rain yun2 and yun1 keys pass 475 and 136 and 558 and 142, the same as the
        // other plain yun pairs.
        resMap.put("waimai_c_wm_order_weather_heavy_rain_yun2", Arrays.asList(new a("waimai_c_wm_order_weather_heavy_rain_yun2", "http://p0.img.example/tuling/119028a76580821de4ae73dc30edc1f09377.png", 475, 136, 320, false)));
        resMap.put("waimai_c_wm_order_weather_heavy_rain_yun1", Arrays.asList(new a("waimai_c_wm_order_weather_heavy_rain_yun1", "http://p0.img.example/tuling/5ad47d85d52815034fc72a0cc6d5d8a89462.png", 558, 142, 320, false)));
        resMap.put("waimai_c_wm_st_goods_list_poi_shop_rest_tip_2", Arrays.asList(new a("waimai_c_wm_st_goods_list_poi_shop_rest_tip_2", "http://p0.img.example/tuling/750721655e6208e145a76b731fad752614019591.png", 430, 380, 320, false)));
        resMap.put("waimai_c_order_icon_list_golden_bean", Arrays.asList(new a("waimai_c_order_icon_list_golden_bean", "http://p1.img.example/tuling/4e46ed8b57f5528966a63a24efba7318460188.png", 25, 24, 320, false)));
        // The submit mask passes 750 and 84, unrelated to 1500 and 296 for the submit background.
        resMap.put("waimai_c_order_bg_confirm_submit_mask", Arrays.asList(new a("waimai_c_order_bg_confirm_submit_mask", "http://p0.img.example/tuling/0890a30e4ca988e4f0595cdbe186245f1331272.png", 750, 84, 320, false)));
        resMap.put("waimai_c_platform_image_icon_kangroo", Arrays.asList(new a("waimai_c_platform_image_icon_kangroo", "http://p0.img.example/tuling/d41887c70fc14ba4a311f757fe9c08183615330.png", 198, 198, 320, false)));
        resMap.put("waimai_c_page_image_smart_assistant_btn", Arrays.asList(new a("waimai_c_page_image_smart_assistant_btn", "http://p0.img.example/tuling/4135520aa6cfda7afe7ae434ffc5ad8e5542607.png", 90, 132, 320, false)));
        resMap.put("waimai_c_restaurant_old_style_shop_close_icon", Arrays.asList(new a("waimai_c_restaurant_old_style_shop_close_icon", "http://p0.img.example/tuling/0d37add4f875a0d08b40d82d7df040f4317891.png", 46, 46, 320, true)));
        resMap.put("waimai_c_takeout_ic_no_login", Arrays.asList(new a("waimai_c_takeout_ic_no_login", "http://p0.img.example/tuling/061b9cf4e7d7935823bf5267389a3d5d177862.png", 304, 238, 320, false)));
        resMap.put("waimai_c_restaurant_bg_light_card", Arrays.asList(new a("waimai_c_restaurant_bg_light_card", "http://p0.img.example/tuling/21e574b20f506fa2fcaf9605a8f223f015288634.png", 702, 161, 320, false)));
        resMap.put("waimai_c_ugc_icon_mediapicker_camera_presee", Arrays.asList(new a("waimai_c_ugc_icon_mediapicker_camera_presee", "http://p0.img.example/tuling/1877f9eb5c9100fbc710b06ec0cfe143550885.png", 96, 96, 320, true)));
        resMap.put("waimai_c_wm_ugc_media_icon_video", Arrays.asList(new a("waimai_c_wm_ugc_media_icon_video", "http://p0.img.example/tuling/d0b2537067ccd61b3db41b1e49cb4977583.png", 60, 60, 320, false)));
        resMap.put("waimai_c_platform_image_waimai_icon_weixin_logo", Arrays.asList(new a("waimai_c_platform_image_waimai_icon_weixin_logo", "http://p0.img.example/tuling/1283ded9aa2307875289af32477e5c751570931.png", 160, 160, 320, false)));
        resMap.put("waimai_c_order_icon_confirm_tableware", Arrays.asList(new a("waimai_c_order_icon_confirm_tableware", "http://p1.img.example/tuling/e73eb17497fee83cbd9cf4fc788dee11522470.png", 30, 24, 320, false)));
        // The not_exchanged fold template shares 241, 46, 320 and false with the exchanged one.
        resMap.put("waimai_c_wm_restaurant_bg_coupon_exchange_fold_not_exchanged_template_a", Arrays.asList(new a("waimai_c_wm_restaurant_bg_coupon_exchange_fold_not_exchanged_template_a", "http://p1.img.example/tuling/5fadf64e1d08a45d273a9392fe10aa1d1988.png", 241, 46, 320, false)));
        resMap.put("waimai_c_wm_sc_drug_net_error_bg", Arrays.asList(new a("waimai_c_wm_sc_drug_net_error_bg", "http://p0.img.example/tuling/19b6dba552124f5b92efab8b9756741114461276.png", 400, 300, 320, false)));
        resMap.put("waimai_c_order_icon_detail_btn_alert_close", Arrays.asList(new a("waimai_c_order_icon_detail_btn_alert_close", "http://p0.img.example/tuling/877d1d65e21e73e3c7905b1abb4f3c8b716235.png", 80, 80, 320, false)));
        resMap.put("waimai_c_wm_ugc_bottom_indicator_icon", Arrays.asList(new a("waimai_c_wm_ugc_bottom_indicator_icon", "http://p0.img.example/tuling/78dc577bf51b1982fea80caa772889dd429756.png", 44, 24, 320, true)));
        resMap.put("waimai_c_restaurant_icon_productpackage_title", Arrays.asList(new a("waimai_c_restaurant_icon_productpackage_title", "http://p0.img.example/tuling/762a2c2bb6d262bfb8c219da9306bc09745650.png", 87, 50, 320, false)));
        // The lightmoderate rain2 _iOS key passes 2 and 30, the same ints as the plain rain2 key.
        resMap.put("waimai_c_wm_order_weather_lightmoderate_rain2_iOS", Arrays.asList(new a("waimai_c_wm_order_weather_lightmoderate_rain2_iOS", "http://p0.img.example/tuling/47f4c9d5c479fb56934f587314492632275.png", 2, 30, 320, false)));
        resMap.put("waimai_c_order_bg_detail_share_header", Arrays.asList(new a("waimai_c_order_bg_detail_share_header", "http://p0.img.example/tuling/91b0f585dde1a356a08dca3a4418970a779466.png", 590, 59, 320, false)));
        resMap.put("waimai_c_platform_image_weixinFriends_disable_logo", Arrays.asList(new a("waimai_c_platform_image_weixinFriends_disable_logo", "http://p0.img.example/tuling/5cc26f6202b897db7ae49ed188c022911042490.png", 100, 100, 320, false)));
        resMap.put("waimai_c_ugckit_icon_mediapicker_uparrow", Arrays.asList(new a("waimai_c_ugckit_icon_mediapicker_uparrow", "http://p0.img.example/tuling/a5f10107f007f5c4f0cd59361dcafc14195926.png", 24, 14, 320, true)));
        // This is one of the four entries with 480 that end in false. The others are the three
        // search POI delivery icons.
        resMap.put("waimai_c_ugckit_video_no_video", Arrays.asList(new a("waimai_c_ugckit_video_no_video", "http://p0.img.example/tuling/623564eb0b139ab41ab47abbc2fbdd6221044437.png", 600, 450, 480, false)));
        resMap.put("waimai_c_restaurant_screenshot_dialog_right", Arrays.asList(new a("waimai_c_restaurant_screenshot_dialog_right", "http://p1.img.example/tuling/1a2eb7f8306dc14260f3553f0df308dc4106165.png", 242, 242, 320, false)));
        resMap.put("waimai_c_page_icon_search_black", Arrays.asList(new a("waimai_c_page_icon_search_black", "http://p0.img.example/tuling/e12a02f156e4305220b5c4e534f933ee297115.png", 19, 24, 320, false)));
        resMap.put("waimai_c_restaurant_magic_coupon_inflatable_animation", Arrays.asList(new a("waimai_c_restaurant_magic_coupon_inflatable_animation", "http://p0.img.example/tuling/bc539fbcaac05b25d1cf7a485e5737381404405.png", 88, 92, 320, false)));
        // The unread red packet key passes 1140 and 1524, two less in the first int than the read
        // key.
        resMap.put("waimai_c_waimai_c_im_safe_food_poi_red_packet_unread", Arrays.asList(new a("waimai_c_waimai_c_im_safe_food_poi_red_packet_unread", "http://p0.img.example/tuling/a5ce40a40ada17df23192853129e0368278080.png", 1140, 1524, 320, false)));
        resMap.put("waimai_c_restaurant_goods_detail_header_mask", Arrays.asList(new a("waimai_c_restaurant_goods_detail_header_mask", "http://p1.img.example/tuling/a7273f9da155adfdb5b07e5a0cb4e12119072.png", 750, 50, 320, false)));
        resMap.put("waimai_c_order_icon_poi_logo_default_templateA", Arrays.asList(new a("waimai_c_order_icon_poi_logo_default_templateA", "http://p1.img.example/tuling/9e71a6b84db297f62e9fa9eeb34b75967935977.png", 200, 200, 320, false)));
        resMap.put("waimai_c_page_home_feed_list_user", Arrays.asList(new a("waimai_c_page_home_feed_list_user", "http://p0.img.example/tuling/e4f1b265d7bc671c5dd99924cc4fa87a520618.png", 40, 40, 320, true)));
        // Both mad keys, selected and normal, pass 60, 60, 480 and true.
        resMap.put("waimai_c_mad_selected", Arrays.asList(new a("waimai_c_mad_selected", "http://p0.img.example/tuling/190c26d88d5967a0c7e38ea97ea431181246.png", 60, 60, 480, true)));
        resMap.put("waimai_c_ugc_media_edit_close", Arrays.asList(new a("waimai_c_ugc_media_edit_close", "http://p0.img.example/tuling/3bf36a7f4c2d1ad0da72d9f3a75ec5db514.png", 132, 132, 320, false)));
        resMap.put("waimai_c_order_icon_feed_back_unchecked", Arrays.asList(new a("waimai_c_order_icon_feed_back_unchecked", "http://p1.img.example/tuling/395d41cd6d6a5d753200e0b09f8c3f54308589.png", 45, 44, 320, false)));
        resMap.put("waimai_c_pagekit_shuiyin_error_default", Arrays.asList(new a("waimai_c_pagekit_shuiyin_error_default", "http://p0.img.example/tuling/7f1dbbe9424eafaae3adc628aaeeadac3256.png", 222, 74, 320, false)));
        resMap.put("waimai_c_page_icon_home_feed_list_arrow", Arrays.asList(new a("waimai_c_page_icon_home_feed_list_arrow", "http://p0.img.example/tuling/adc121953c5a504357e4c34bfb63637e259890.png", 40, 40, 320, false)));
        resMap.put("waimai_c_im_icon_button_camera", Arrays.asList(new a("waimai_c_im_icon_button_camera", "http://p1.img.example/tuling/e7a8f7f2cda6c20702735a5b0983c400477321.png", 60, 60, 320, false)));
        // The heavy rain iphonex yun keys pass 558 and 166 and 475 and 160, the same as the other
        // iphonex pairs.
        resMap.put("waimai_c_wm_order_weather_heavy_rain_iphonex_yun1", Arrays.asList(new a("waimai_c_wm_order_weather_heavy_rain_iphonex_yun1", "http://p1.img.example/tuling/53cfc74f7e4516e7077914cacfc962b111818.png", 558, 166, 320, false)));
        resMap.put("waimai_c_wm_order_weather_heavy_rain_iphonex_yun2", Arrays.asList(new a("waimai_c_wm_order_weather_heavy_rain_iphonex_yun2", "http://p0.img.example/tuling/0e7b6c1588e0711d5f8d0d6efb4d7cd49769.png", 475, 160, 320, false)));
        resMap.put("waimai_c_wm_order_weather_rainstorm_rain1_iOS", Arrays.asList(new a("waimai_c_wm_order_weather_rainstorm_rain1_iOS", "http://p0.img.example/tuling/4b8ad8f58cbbfe66693ffdddec898808339.png", 2, 60, 320, false)));
        resMap.put("waimai_c_order_icon_orderstatus_normalnode", Arrays.asList(new a("waimai_c_order_icon_orderstatus_normalnode", "http://p0.img.example/tuling/0d15e978eabab7664a0fbb6b62b24036531423.png", 40, 40, 320, false)));
        // This unsuffixed coupon_checked key shares 20, 14, 320 and false with its _2 and _3
        // variants.
        resMap.put("waimai_c_page_icon_coupon_checked", Arrays.asList(new a("waimai_c_page_icon_coupon_checked", "http://p0.img.example/tuling/8c5343306ea43df0b7f65e3bb385eb10251199.png", 20, 14, 320, false)));
        resMap.put("waimai_c_order_bg_confirm_bargain_item_cover", Arrays.asList(new a("waimai_c_order_bg_confirm_bargain_item_cover", "http://p0.img.example/tuling/a16045d512d9a38cb77bd31efe2e7219245742.png", 30, 146, 320, false)));
        resMap.put("waimai_c_mad_normal", Arrays.asList(new a("waimai_c_mad_normal", "http://p0.img.example/tuling/007b1318bd6aa293ec3a110e479ac5e4613.png", 60, 60, 480, true)));
        resMap.put("waimai_c_order_bg_detail_share_tail", Arrays.asList(new a("waimai_c_order_bg_detail_share_tail", "http://p0.img.example/tuling/98c5bea2b9ae5d61479e3010f39efcc3268728.png", 670, 14, 320, false)));
        resMap.put("waimai_c_page_bg_home_poi_item_name", Arrays.asList(new a("waimai_c_page_bg_home_poi_item_name", "http://p0.img.example/tuling/c290ec9aee6cd2bbf85472d862663cb6364757.png", 216, 40, 320, true)));
        resMap.put("waimai_c_searchkit_icon_shop_cart", Arrays.asList(new a("waimai_c_searchkit_icon_shop_cart", "http://p0.img.example/tuling/b98c5d20bea7a46ebcb7d089e242ad301442733.png", 108, 108, 320, false)));
        // The medium dust particle passes 13 and 9, between small at 10 and 7 and large at 23 and
        // 14.
        resMap.put("waimai_c_weather_dust_storm_medium_particle", Arrays.asList(new a("waimai_c_weather_dust_storm_medium_particle", "http://p0.img.example/tuling/1001084f7dda399e8dd633e82c623b68193807.png", 13, 9, 320, false)));
        // This key passes exactly the values of the twelve pagekit shoppingcart_unempty keys: 94,
        // 138, 320 and true.
        resMap.put("waimai_c_wm_shopcart_mt_delivery_new_disable", Arrays.asList(new a("waimai_c_wm_shopcart_mt_delivery_new_disable", "http://p0.img.example/tuling/70f9b67da17d6ea6c740f4a2e17691f43010.png", 94, 138, 320, true)));
        resMap.put("waimai_c_wm_res_entrance_default_icon", Arrays.asList(new a("waimai_c_wm_res_entrance_default_icon", "http://p0.img.example/tuling/77e8a3279e37ace9744a20138643a6b0740267.png", 60, 60, 320, true)));
        // The sand1 and sand2 keys both pass 2000, 700, 320 and false.
        resMap.put("waimai_c_weather_sand1", Arrays.asList(new a("waimai_c_weather_sand1", "http://p0.img.example/tuling/43ab1dc1f2d8ffcb9c0d6ce806596d0d167122.png", 2000, 700, 320, false)));
        resMap.put("waimai_c_platform_icon_order_new_receive_packet", Arrays.asList(new a("waimai_c_platform_icon_order_new_receive_packet", "http://p0.img.example/tuling/2612d35236822c0ab6467d94d5064a5936376.png", 240, 140, 320, false)));
        resMap.put("waimai_c_weather_sand2", Arrays.asList(new a("waimai_c_weather_sand2", "http://p0.img.example/tuling/de64b699c123e7746a280b734ef649d6162940.png", 2000, 700, 320, false)));
        // This is the last of the four im_judge keys. It passes 66, 66, 480 and true.
        resMap.put("waimai_c_im_judge_down_selected", Arrays.asList(new a("waimai_c_im_judge_down_selected", "http://p0.img.example/tuling/d0bf9fef9119c51a40abf39087f145e6502.png", 66, 66, 480, true)));
        resMap.put("waimai_c_restaurant_icon_sr_network_failed", Arrays.asList(new a("waimai_c_restaurant_icon_sr_network_failed", "http://p1.img.example/tuling/02e5de9adb6fd8a56f134214627012671191561.png", 400, 300, 320, false)));
        resMap.put("waimai_c_page_bg_home_coupon_red_top", Arrays.asList(new a("waimai_c_page_bg_home_coupon_red_top", "http://p0.img.example/tuling/03455ede4e38cce7a75752811fe7d4eb908701.png", 131, 36, 320, false)));
        resMap.put("waimai_c_wm_sc_drug_net_no_content", Arrays.asList(new a("waimai_c_wm_sc_drug_net_no_content", "http://p0.img.example/tuling/1b9d28ee3db42ed83a9ac037a9a07d1c12103828.png", 400, 300, 320, false)));
        resMap.put("waimai_c_ugc_media_switch_camera_icon", Arrays.asList(new a("waimai_c_ugc_media_switch_camera_icon", "http://p0.img.example/tuling/79a6fa26f5c36d59679a87d34bd4b86f1358332.png", 72, 72, 320, true)));
        // This not_exchange key passes 312 and 140, one less in the first int than the
        // already_exchange key's 313.
        resMap.put("waimai_c_restaurant_bg_goodsdetail_big_packet_not_exchange_new", Arrays.asList(new a("waimai_c_restaurant_bg_goodsdetail_big_packet_not_exchange_new", "http://p0.img.example/tuling/f53ca1ebba22c0494a459171824f15ae391560.png", 312, 140, 320, false)));
        resMap.put("waimai_c_drug_icon_member_coupon", Arrays.asList(new a("waimai_c_drug_icon_member_coupon", "http://p0.img.example/tuling/f15f2f15221957af9fd12b793f4b3839769.png", 46, 45, 320, false)));
        // The lightmoderate rain1 _iOS key passes 2 and 20, like the plain rain1 key.
        resMap.put("waimai_c_wm_order_weather_lightmoderate_rain1_iOS", Arrays.asList(new a("waimai_c_wm_order_weather_lightmoderate_rain1_iOS", "http://p0.img.example/tuling/fcbbc02da67cba49a9fb560978ded0b6247.png", 2, 20, 320, false)));
        resMap.put("waimai_c_pagekit_paihang_error_default", Arrays.asList(new a("waimai_c_pagekit_paihang_error_default", "http://p0.img.example/tuling/c40ba3865c1ccc32fae8557898eda387491.png", 470, 78, 320, false)));
        resMap.put("waimai_c_order_bg_confirm_self_delivery_poi", Arrays.asList(new a("waimai_c_order_bg_confirm_self_delivery_poi", "http://p0.img.example/tuling/5bfe84e648693401efcc2d8622be71b636798859.png", 720, 528, 320, false)));
        // The cloud_back key shares 1400, 240, 320 and false with cloud_head and fog.
        resMap.put("waimai_c_weather_cloud_back", Arrays.asList(new a("waimai_c_weather_cloud_back", "http://p1.img.example/tuling/c0df2a3cc8eb375f35ebfcb0960e9a1f81491.png", 1400, 240, 320, false)));
        // The plain rainstorm rain2 key passes 3 and 72, and rain1 passes 3 and 60. The rain1 pair
        // has the same second int as its _iOS form.
        resMap.put("waimai_c_wm_order_weather_rainstorm_rain2", Arrays.asList(new a("waimai_c_wm_order_weather_rainstorm_rain2", "http://p0.img.example/tuling/a4608c5408af00116cf19edf88f785e5378.png", 3, 72, 320, false)));
        resMap.put("waimai_c_wm_order_weather_rainstorm_rain1", Arrays.asList(new a("waimai_c_wm_order_weather_rainstorm_rain1", "http://p1.img.example/tuling/5b7ec9a0e2177ff69a0c00a6e2e2e554372.png", 3, 60, 320, false)));
        resMap.put("waimai_c_restaurant_icon_res_member_obtained", Arrays.asList(new a("waimai_c_restaurant_icon_res_member_obtained", "http://p0.img.example/tuling/a2140e84f7260d999c215cf51ff067a42582390.png", 128, 136, 320, false)));
        // This is the last put of the initializer. Once the block ends without throwing, resMap
        // holds every entry, and nothing else in this class adds to or removes from it.
        resMap.put("waimai_c_page_icon_kingkong_today_rec_more", Arrays.asList(new a("waimai_c_page_icon_kingkong_today_rec_more", "http://p0.img.example/tuling/228ff871e30a6155b73740146cb87164340622.png", 30, 30, 320, false)));
    }

    /**
     * The annotation makes the compiler check that this method implements the RooResourceProvider
     * method. If the interface signature changes and no longer matches, compilation fails.
     */
    @Override
    public HashMap<String, List<a>> getResourceMap() {
        // Returns the static map itself on every call, with no copy or wrapper. Callers on any
        // instance share the one map, and a put or remove made through the returned reference is
        // seen by all of them.
        return resMap;
    }
}
