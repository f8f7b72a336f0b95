/*
 * Checks how BaseResponse.fromJson reads the response envelope: a JSON array in data becomes a
 * list of the given class, an object becomes a single instance, the code may arrive under the key
 * status, a non-zero code is not success, and text that is not JSON gives null rather than an
 * exception.
 */
package com.github.calroto.lib.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.github.calroto.lib.util.GsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseResponseTest {

    @Test
    public void arrayDataGivesAListOfTheClass() {
        BaseResponse<List<AdData>> response = BaseResponse.fromJson(
                "{\"code\":0,\"msg\":\"ok\",\"data\":[{\"id\":1,\"title\":\"a\"},{\"id\":2}]}", AdData.class);
        assertTrue(response.isSuccess());
        assertEquals(2, response.getData().size());
        assertEquals("a", response.getData().get(0).getTitle());
        assertEquals(2, response.getData().get(1).getId());
    }

    /**
     * toJson writes the code back under the key code, even though it was read from status.
     */
    @Test
    public void objectDataWithStatusGivesOneObjectAndTheCode() {
        BaseResponse<AdData> response = BaseResponse.fromJson(
                "{\"status\":1001,\"msg\":\"no\",\"data\":{\"id\":11}}", AdData.class);
        assertFalse(response.isSuccess());
        assertEquals(1001, response.getCode());
        assertEquals("no", response.getMsg());
        assertEquals(11, response.getData().getId());
        assertTrue(response.toJson().contains("\"code\":1001"));
    }

    @Test
    public void textThatIsNotJsonGivesNull() {
        assertNull(BaseResponse.fromJson("not json", AdData.class));
    }

    @Test
    public void parseJsonToListReadsEachElement() {
        // parseJsonToList reads a bare array that has no envelope.
        List<AdData> list = GsonUtil.parseJsonToList("[{\"id\":3},{\"id\":4}]", AdData.class);
        assertEquals(2, list.size());
        assertEquals(4, list.get(1).getId());
    }
}
