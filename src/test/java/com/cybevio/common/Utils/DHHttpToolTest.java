package com.cybevio.common.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DHHttpToolTest {

    @Test
    public void clientInitBuildsWithoutError() {
        new DHHttpTool().DHHttpClientInit(RuntimeEnvironment.getApplication());
    }
}
