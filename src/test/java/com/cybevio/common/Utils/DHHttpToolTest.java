/*
 * Checks that DHHttpTool's client setup runs under Robolectric and that its API interface turns
 * UserLogin into a form-encoded request. The private dhApiInterface field is read by reflection.
 * The call's request() is inspected without being sent, and its body is written into an okio
 * Buffer so the encoded fields can be compared.
 */
package com.cybevio.common.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;

import okhttp3.Request;
import okio.Buffer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DHHttpToolTest {

    @Test
    public void clientInitBuildsWithoutError() {
        new DHHttpTool().DHHttpClientInit(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loginCallPostsItsFieldsAsAForm() throws Exception {
        DHHttpTool tool = new DHHttpTool();
        tool.DHHttpClientInit(RuntimeEnvironment.getApplication());
        // The field has no getter, so reflection reads what DHHttpClientInit stored; renaming the
        // field breaks this test.
        Field api = DHHttpTool.class.getDeclaredField("dhApiInterface");
        api.setAccessible(true);
        Request request = ((DHApiInterface) api.get(tool)).UserLogin(Collections.singletonMap("phone", "13800000000")).request();
        assertEquals("https://openapi.lechange.cn/openapi/userToken", request.url().toString());
        Buffer body = new Buffer();
        request.body().writeTo(body);
        assertEquals("phone=13800000000", body.readUtf8());
    }
}
