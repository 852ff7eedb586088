/*
 * Stand-in for libmsaoaidsec.so, the native part of the MSA device-id (OAID) SDK, which no
 * registry serves. It exists only so that System.loadLibrary("msaoaidsec") succeeds; the Java
 * stand-in (com.bun.miitmdid) never calls into it. No headers are needed:
 *   gcc -shared -fPIC -o libmsaoaidsec.so msaoaidsec.c
 */

#define MSA_JNI_VERSION_1_6 0x00010006

__attribute__((visibility("default")))
int JNI_OnLoad(void *vm, void *reserved)
{
    (void) vm;
    (void) reserved;
    return MSA_JNI_VERSION_1_6;
}
