package com.zenreren.sdk.click;

import com.zenreren.sdk.click.data.model.AdContext;
import com.zenreren.sdk.core.banner.Module;
import com.zenreren.sdk.core.service.model.ResultCode;

/** Decides whether a load may go on, and counts shows. */
public interface AdServiceApi extends Module {

    /** NONE to go on; otherwise why the load stops. */
    ResultCode check(AdContext context);

    /** Records a stopped load. */
    void intercept(AdContext context, ResultCode code);

    /** Records that the load's ad was shown. */
    void onExposure(AdContext context);
}
