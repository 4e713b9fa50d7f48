/*
 * Gson model of one questionnaire asset. The private fields are filled from the JSON, and Gson
 * skips the transient ones, which the screens set themselves. Each FormBean carries the live
 * answer state in itemchose, which STactivity2 restores from the saved bundle, updates from the
 * radio buttons and reads when saving.
 */
package pelravex.com.huanzhe.moudlecopd;

import android.widget.RadioButton;

import java.util.List;

/**
 * One questionnaire read from its asset JSON: {obj, obj_id, form:[{qusid, title1, title2,
 * item:[{title, score, index}]}]}; complete, color and topage are set by the menu screens.
 */
public class BeanCopd {
    private String obj;
    private int obj_id;
    private List<FormBean> form;
    public transient boolean complete;
    public transient String color;
    public transient Class<?> topage;

    public String getObj() {
        return obj;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }

    public int getObj_id() {
        return obj_id;
    }

    public void setObj_id(int obj_id) {
        this.obj_id = obj_id;
    }

    public List<FormBean> getForm() {
        return form;
    }

    public static class FormBean {
        private int qusid;
        private String title1;
        private String title2;
        private List<ItemBean> item;
        /**
         * A value of -1 means unanswered. Otherwise it holds the chosen ItemBean's index value,
         * not its position in the list, and save leaves out questions still at -1.
         */
        public int itemchose = -1;
        public int itemScore;

        public int getQusid() {
            return qusid;
        }

        public String getTitle1() {
            return title1;
        }

        public String getTitle2() {
            return title2;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        public static class ItemBean {
            private String title;
            private int score;
            private int index;
            /**
             * Transient, so Gson neither reads nor writes the view reference.
             */
            public transient RadioButton radioButton;

            public String getTitle() {
                return title;
            }

            public int getScore() {
                return score;
            }

            public int getIndex() {
                return index;
            }
        }
    }
}
