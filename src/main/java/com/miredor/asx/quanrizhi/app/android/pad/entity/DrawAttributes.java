/*
 * Pen configuration message: DataBean holds an id, a shape code, the canvas size, an RGB color, a
 * stroke size and an opacity. Id, shape and color have setters, so a caller can build or adjust a
 * configuration, while canvas, size and opacity only have getters.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

/**
 * 画笔配置消息（act "config"）：画布大小、颜色、粗细和透明度。
 */
public class DrawAttributes extends VOBase {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        /**
         * shape has a setter but no getter in this class.
         */
        private int shape;
        private CanvasBean canvas;
        private ColorBean color;
        private float size;
        /**
         * 0 到 1。
         */
        private float opacity;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setShape(int shape) {
            this.shape = shape;
        }

        public CanvasBean getCanvas() {
            return canvas;
        }

        public ColorBean getColor() {
            return color;
        }

        public void setColor(ColorBean color) {
            this.color = color;
        }

        public float getSize() {
            return size;
        }

        public float getOpacity() {
            return opacity;
        }

        public static class CanvasBean {

            /**
             * w and h are floats and read 0 when absent.
             */
            private float w;
            private float h;

            public float getW() {
                return w;
            }

            public float getH() {
                return h;
            }
        }

        public static class ColorBean {

            /**
             * r, g and b are plain ints with no range check, so values outside 0 to 255 are stored
             * unchanged.
             */
            private int r;
            private int g;
            private int b;

            public int getR() {
                return r;
            }

            public void setR(int r) {
                this.r = r;
            }

            public int getG() {
                return g;
            }

            public void setG(int g) {
                this.g = g;
            }

            public int getB() {
                return b;
            }

            public void setB(int b) {
                this.b = b;
            }
        }
    }
}
