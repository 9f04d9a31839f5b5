package com.torrania.zunun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import org.junit.Test;

public class LoginJobTest extends AppTest {

    @Test
    public void newStudentReachesDashboardWithSubject() {
        Dashboard dashboard = loginToDashboard("ana", "ana123");
        assertNotNull(dashboard);
        MaterialActivity lesson = openLesson(dashboard, 0);
        assertNotNull(lesson.findViewById(R.id.material_principalcontent_layout));
    }
}
