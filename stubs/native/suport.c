/* Stand-in for the missing native library "suport": UnityPlayerActivity.Start() loads it
   and calls mimiminit, which does nothing here. */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_dravorio_addictive_home_block_UnityPlayerActivity_mimiminit(JNIEnv *env, jobject self) {
}
