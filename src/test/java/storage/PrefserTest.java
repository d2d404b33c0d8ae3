/*
 * Checks that Prefser keeps data in storage rather than in the instance. What UserRepository saves
 * through one Prefser is read back by MemCacheInfo through a new one. The String adapter answers
 * null both for a key never set and for one last set to null.
 */
package storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.brimevex.gps.api.entity.User;
import com.brimevex.gps.api.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.user.session.MemCacheInfo;
import user.session.UserRepository;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrefserTest {

    @Test
    public void aValueAndAnObjectOutliveTheInstanceThatStoredThem() {
        Application app = RuntimeEnvironment.getApplication();
        UserRepository repository = new UserRepository();
        // The repository's prefser field is assigned by hand; saveUserInfo writes through it.
        repository.prefser = new Prefser(app);
        repository.prefser.put("token", "abc");
        UserInfo info = new UserInfo();
        info.user = new User();
        info.user.userId = 7;
        info.user.nickname = "Lan";
        repository.saveUserInfo(info);

        // A fresh Prefser over the same application, so the values must come from storage.
        MemCacheInfo session = new MemCacheInfo(new Prefser(app), app);
        assertEquals("abc", session.getToken());
        assertEquals(info, session.getUserInfo());
        // The numeric user id 7 comes back as the string 7.
        assertEquals("7", session.getUserId());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aMissingStringWithNoDefaultAndAStoredNullStringAreNull() {
        // The String adapter is fetched from the store's adapter map by class; the cast is
        // unchecked, hence the suppression.
        TypedAdapter<String> strings = (TypedAdapter<String>) new Prefser(RuntimeEnvironment.getApplication()).store.getAdapters().get(String.class);
        assertNull(strings.get("nickname", null));
        strings.put("nickname", "Lan");
        // Overwriting Lan with null must read back as null, not as the earlier value.
        strings.put("nickname", null);
        assertNull(strings.get("nickname", null));
    }
}
