/*
 * Stand-in for the native face SDK library pessdkjni: it loads no model and computes every result
 * from the given pixels. Faces are runs of columns holding skin, with points at fixed shares of
 * their box; a feature samples grey levels between the landmarks; quality and mask scores are
 * shares of skin and non-skin pixels.
 */
#include <jni.h>
#include <stdlib.h>
#include <sys/stat.h>

#define DATA "ai/lanvanor/sdk/common/data/"
static const char *edge[4] = {"left", "top", "right", "bottom"};

#define J(type, name) JNIEXPORT type JNICALL Java_ai_lanvanor_sdk_common_jni_##name

typedef struct {
  JNIEnv *env;
  jbyteArray arr;
  unsigned char *p;
  int w, h, bgr;
} Img;

static Img open_img(JNIEnv *env, jbyteArray arr, int w, int h, int format) {
  Img m = {env, arr, (unsigned char *) (*env)->GetByteArrayElements(env, arr, NULL), w, h,
      format == 1};
  return m;
}

static void close_img(Img *m) {
  (*m->env)->ReleaseByteArrayElements(m->env, m->arr, (jbyte *) m->p, JNI_ABORT);
}

static unsigned char *px(Img *m, int x, int y) {
  x = x < 0 ? 0 : x >= m->w ? m->w - 1 : x;
  y = y < 0 ? 0 : y >= m->h ? m->h - 1 : y;
  return m->p + 3 * (y * m->w + x);
}

static int skin(Img *m, int x, int y) {
  unsigned char *q = px(m, x, y);
  int r = q[m->bgr ? 2 : 0], g = q[1], b = q[m->bgr ? 0 : 2];
  return r > 95 && g > 40 && b > 20 && r > g && r > b && r - g > 15;
}

/* Counts the skin pixels of a box, edges inclusive and clipped to the image; *n gets its size. */
static int count_skin(Img *m, int l, int t, int r, int b, int *n) {
  int x, y, s = 0;
  *n = 0;
  for (y = t < 0 ? 0 : t; y <= b && y < m->h; y++) {
    for (x = l < 0 ? 0 : l; x <= r && x < m->w; x++, (*n)++) {
      s += skin(m, x, y);
    }
  }
  return s;
}

static jobject make(JNIEnv *env, const char *name) {
  jclass c = (*env)->FindClass(env, name);
  return (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "()V"));
}

static jfieldID field(JNIEnv *env, jobject o, const char *name, const char *sig) {
  return (*env)->GetFieldID(env, (*env)->GetObjectClass(env, o), name, sig);
}

static void add_face(JNIEnv *env, jobject list, int *box) {
  static const double share[10] = {.3, .4, .7, .4, .5, .6, .35, .8, .65, .8};
  jobject rect = make(env, DATA "RectInfo"), lm = make(env, DATA "Landmark");
  jobject face = make(env, DATA "FaceInfo");
  jfloatArray arr = (*env)->NewFloatArray(env, 10);
  float raw[10];
  int i;
  for (i = 0; i < 10; i++) {
    raw[i] = (float) (box[i % 2] + share[i] * (box[i % 2 + 2] - box[i % 2]));
  }
  for (i = 0; i < 4; i++) {
    (*env)->SetIntField(env, rect, field(env, rect, edge[i], "I"), box[i]);
  }
  (*env)->SetFloatArrayRegion(env, arr, 0, 10, raw);
  (*env)->CallVoidMethod(env, lm, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, lm),
      "setRaw", "([F)V"), arr);
  (*env)->SetObjectField(env, face, field(env, face, "rect", "L" DATA "RectInfo;"), rect);
  (*env)->SetObjectField(env, face, field(env, face, "landmark", "L" DATA "Landmark;"), lm);
  (*env)->CallBooleanMethod(env, list, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, list),
      "add", "(Ljava/lang/Object;)Z"), face);
}

/* Finds the faces left to right, adds each to list unless it is NULL, and returns their count. */
static int find_faces(JNIEnv *env, jbyteArray img, int w, int h, int format, jobject list) {
  Img m = open_img(env, img, w, h, format);
  int x = 0, y, found = 0;
  while (x < w) {
    int box[4] = {x, h, x, -1}, col = 1;
    for (; x < w && col; x++) {
      for (col = 0, y = 0; y < h; y++) {
        if (skin(&m, x, y)) {
          col = 1;
          box[1] = y < box[1] ? y : box[1];
          box[2] = x;
          box[3] = y;
        }
      }
    }
    if (box[3] >= 0 && ++found && list) {
      add_face(env, list, box);
    }
  }
  close_img(&m);
  return found;
}

static jint init(JNIEnv *env, jstring dir) {
  struct stat st;
  const char *path = (*env)->GetStringUTFChars(env, dir, NULL);
  int ok = stat(path, &st) == 0 && S_ISDIR(st.st_mode);
  (*env)->ReleaseStringUTFChars(env, dir, path);
  return ok ? 0 : -1;
}

#define LIFE(cls) \
  J(jint, cls##_init)(JNIEnv *env, jclass c, jstring dir, jint n) { return init(env, dir); } \
  J(jint, cls##_release)(JNIEnv *env, jclass c) { return 0; }

LIFE(facedetect_NativeFaceDetect)
LIFE(facefeature_NativeFeature)
LIFE(facequality_NativeQuality)
LIFE(maskdetect_NativeMask)

J(jint, facedetect_NativeFaceDetect_checkFaces)(JNIEnv *env, jclass c, jbyteArray img, jint w,
    jint h, jint format) {
  return find_faces(env, img, w, h, format, NULL) > 0;
}

J(jobject, facedetect_NativeFaceDetect_detect)(JNIEnv *env, jclass c, jbyteArray img, jint w,
    jint h, jint format) {
  jobject list = make(env, "java/util/ArrayList");
  find_faces(env, img, w, h, format, list);
  return list;
}

static jbyteArray feature(JNIEnv *env, jbyteArray img, int w, int h, int format, jfloatArray lm,
    int dim) {
  Img m = open_img(env, img, w, h, format);
  jbyteArray out = (*env)->NewByteArray(env, dim);
  float p[10];
  int i, n = 1;
  (*env)->GetFloatArrayRegion(env, lm, 0, 10, p);
  while (n * n < dim) {
    n++;
  }
  for (i = 0; i < dim; i++) {
    float gx = n > 1 ? (float) (i % n) / (n - 1) : 0, gy = n > 1 ? (float) (i / n) / (n - 1) : 0;
    unsigned char *q = px(&m, (int) (p[0] + gx * (p[8] - p[0])), (int) (p[1] + gy * (p[9] - p[1])));
    jbyte grey = (jbyte) ((q[0] + q[1] + q[2]) / 3);
    (*env)->SetByteArrayRegion(env, out, i, 1, &grey);
  }
  close_img(&m);
  return out;
}

J(jbyteArray, facefeature_NativeFeature_extract2)(JNIEnv *env, jclass c, jbyteArray img, jint w,
    jint h, jint format, jfloatArray lm, jint dim) {
  return feature(env, img, w, h, format, lm, dim);
}

J(jbyteArray, facefeature_NativeFeature_extract)(JNIEnv *env, jclass c, jbyteArray img, jint w,
    jint h, jint format, jfloatArray lm) {
  return feature(env, img, w, h, format, lm, 512);
}

J(jfloat, facequality_NativeQuality_judge)(JNIEnv *env, jclass c, jbyteArray img, jint w, jint h,
    jint format, jobject rect) {
  Img m = open_img(env, img, w, h, format);
  int box[4], i, n, s;
  for (i = 0; i < 4; i++) {
    box[i] = (*env)->GetIntField(env, rect, field(env, rect, edge[i], "I"));
  }
  s = count_skin(&m, box[0], box[1], box[2], box[3], &n);
  close_img(&m);
  return n ? (float) s / n : 0;
}

J(jfloat, maskdetect_NativeMask_detect)(JNIEnv *env, jclass c, jbyteArray img, jfloatArray lm,
    jint w, jint h, jint format) {
  Img m = open_img(env, img, w, h, format);
  float p[10];
  int n, s;
  (*env)->GetFloatArrayRegion(env, lm, 0, 10, p);
  s = count_skin(&m, (int) p[6], (int) p[5], (int) p[8], (int) (p[7] + p[9] - p[5]), &n);
  close_img(&m);
  return n ? (float) (n - s) / n : 0;
}
