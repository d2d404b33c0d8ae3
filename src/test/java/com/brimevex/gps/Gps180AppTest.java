/*
 * Lets Robolectric create the manifest's application, so Gps180App's start-up has already run
 * before the test body. It checks the start-up results: the static instance, the logger, the image
 * loader and the started service. It then checks that the component is built once and handed out
 * again, returning the same Prefser each time.
 */
package com.brimevex.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import com.brimevex.gps.service.PositionReportService;
import com.elvishew.xlog.XLog;
import com.lzy.imagepicker.ImagePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.di.AppComponent;

@RunWith(RobolectricTestRunner.class)
public class Gps180AppTest {

    @Test
    public void startUpRunsItsStepsAndBuildsTheDiGraphOnFirstUse() {
        Gps180App app = (Gps180App) RuntimeEnvironment.getApplication();
        assertSame(app, Gps180App.Companion.getInstance());
        XLog.i("logger set up"); // throws when XLog was not initialised
        assertNotNull(ImagePicker.getInstance().imageLoader);
        // keep-alive's work callback starts the position reporting service
        assertEquals(PositionReportService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        AppComponent component = app.getComponent();
        // A second call returns the same component, so it is built once and kept.
        assertSame(component, app.getComponent());
        assertNotNull(component.getAppUpdateApi());
        assertSame(component.getPrefser(), component.getPrefser());
    }
}
