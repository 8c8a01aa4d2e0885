/* Stand-in for the game's native side (libcocos2dcpp.so). The engine and game are not rebuilt:
   each of MainActivity's native methods prints its own name as one line on Java's System.out. */
#include <jni.h>

static void print(JNIEnv *env, const char *name) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jfieldID out = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
    jobject stream = (*env)->GetStaticObjectField(env, system, out);
    jclass printStream = (*env)->FindClass(env, "java/io/PrintStream");
    jmethodID println = (*env)->GetMethodID(env, printStream, "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, stream, println, (*env)->NewStringUTF(env, name));
}

#define NATIVE(name) \
    JNIEXPORT void JNICALL Java_com_briratro_tkzzz_MainActivity_##name(JNIEnv *env, jclass cls) { \
        print(env, #name); \
    }

NATIVE(setStartSoundOn)
NATIVE(setStartSoundOff)
NATIVE(buy3000Coin3PlaneSuccess)
NATIVE(buy3000Coin3FriendSuccess)
NATIVE(buy100CoinSuccess)
NATIVE(buy2080CoinSuccess)
NATIVE(buy4320CoinSuccess)
NATIVE(buy5500CoinSuccess)
NATIVE(buy6720CoinSuccess)
NATIVE(buy9280CoinSuccess)
NATIVE(buy12000CoinSuccess)
