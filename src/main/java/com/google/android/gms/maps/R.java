package com.google.android.gms.maps;

public final class R {

    public static final class attr {
        public static final int ambientEnabled = 0x7f030031;
        public static final int cameraBearing = 0x7f0300c3;
        public static final int cameraMaxZoomPreference = 0x7f0300c4;
        public static final int cameraMinZoomPreference = 0x7f0300c5;
        public static final int cameraTargetLat = 0x7f0300c6;
        public static final int cameraTargetLng = 0x7f0300c7;
        public static final int cameraTilt = 0x7f0300c8;
        public static final int cameraZoom = 0x7f0300c9;
        public static final int latLngBoundsNorthEastLatitude = 0x7f03020e;
        public static final int latLngBoundsNorthEastLongitude = 0x7f03020f;
        public static final int latLngBoundsSouthWestLatitude = 0x7f030210;
        public static final int latLngBoundsSouthWestLongitude = 0x7f030211;
        public static final int liteMode = 0x7f03026e;
        public static final int mapType = 0x7f030271;
        public static final int uiCompass = 0x7f03042d;
        public static final int uiMapToolbar = 0x7f03042e;
        public static final int uiRotateGestures = 0x7f03042f;
        public static final int uiScrollGestures = 0x7f030430;
        public static final int uiScrollGesturesDuringRotateOrZoom = 0x7f030431;
        public static final int uiTiltGestures = 0x7f030432;
        public static final int uiZoomControls = 0x7f030433;
        public static final int uiZoomGestures = 0x7f030434;
        public static final int useViewLifecycle = 0x7f030437;
        public static final int zOrderOnTop = 0x7f030450;
    }

    public static final class id {
        public static final int hybrid = 0x7f09026a;
        public static final int none = 0x7f090357;
        public static final int normal = 0x7f090358;
        public static final int satellite = 0x7f0904e8;
        public static final int terrain = 0x7f090591;
    }

    public static final class styleable {
        public static final int MapAttrs_ambientEnabled = 0;
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraMaxZoomPreference = 2;
        public static final int MapAttrs_cameraMinZoomPreference = 3;
        public static final int MapAttrs_cameraTargetLat = 4;
        public static final int MapAttrs_cameraTargetLng = 5;
        public static final int MapAttrs_cameraTilt = 6;
        public static final int MapAttrs_cameraZoom = 7;
        public static final int MapAttrs_latLngBoundsNorthEastLatitude = 8;
        public static final int MapAttrs_latLngBoundsNorthEastLongitude = 9;
        public static final int MapAttrs_latLngBoundsSouthWestLatitude = 10;
        public static final int MapAttrs_latLngBoundsSouthWestLongitude = 11;
        public static final int MapAttrs_liteMode = 12;
        public static final int MapAttrs_mapType = 13;
        public static final int MapAttrs_uiCompass = 14;
        public static final int MapAttrs_uiMapToolbar = 15;
        public static final int MapAttrs_uiRotateGestures = 16;
        public static final int MapAttrs_uiScrollGestures = 17;
        public static final int MapAttrs_uiScrollGesturesDuringRotateOrZoom = 18;
        public static final int MapAttrs_uiTiltGestures = 19;
        public static final int MapAttrs_uiZoomControls = 20;
        public static final int MapAttrs_uiZoomGestures = 21;
        public static final int MapAttrs_useViewLifecycle = 22;
        public static final int MapAttrs_zOrderOnTop = 23;
        public static final int[] MapAttrs = {2130903089, 2130903235, 2130903236, 2130903237, 2130903238, 2130903239, 2130903240, 2130903241, 2130903566, 2130903567, 2130903568, 2130903569, 2130903662, 2130903665, 2130904109, 2130904110, 2130904111, 2130904112, 2130904113, 2130904114, 2130904115, 2130904116, 2130904119, 2130904144};
    }
}
