// Replacement of the unserved com.byox.drawview library: own small code written from the app's calls
// (module/palette/view/PaletteFragment, PaletteActivity, PPTFragment call a changed copy of it).
package com.byox.drawview.dictionaries;

import java.util.List;

/**
 * A board message as the app sends it with Gson:
 * {"act":..,"obj":..,"data":{"action":..,"id":..,"page":..,"p":[{"x":..,"y":..}],"color":..,"text":..,"status":..}}.
 */
public class Palette {

    private String act;
    private String obj;
    private DataBean data;

    public void setAct(String act) {
        this.act = act;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /** 0 clear, 1 pen, 2 eraser, 3 text, 4 white rectangle, 5 rectangle, 6 circle, 7 arrow, 8 line, 9 undo, 10 redo, 11 bitmap. */
        private int action;
        private int id;
        private int page;
        /** The move's points in board units. */
        private List<PBean> p;
        /** "#RRGGBB". */
        private String color;
        private String text;
        /** 0 touch down, 1 move, 2 up. */
        private int status;

        public int getAction() {
            return action;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setP(List<PBean> p) {
            this.p = p;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public static class PBean {
            private float x;
            private float y;

            public void setX(float x) {
                this.x = x;
            }

            public void setY(float y) {
                this.y = y;
            }
        }
    }
}
