package com.privinor.staff.fragment.oa;

import com.privinor.staff.fragment.WebFragment;

/**
 * WebFragment for the OA pages, opened by IntentRouter.openWebOA with title and url arguments.
 */
public class WebOAFragment extends WebFragment {
}
