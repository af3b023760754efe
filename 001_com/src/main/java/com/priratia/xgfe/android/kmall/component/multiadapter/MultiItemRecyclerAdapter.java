package com.priratia.xgfe.android.kmall.component.multiadapter;
