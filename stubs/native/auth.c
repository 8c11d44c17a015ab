/* Stand-in native methods (see native.h). */
#include "native.h"


API(auth_LoginActivity, login, "/api/login")
API(auth_PInActivity, accountInfo, "/api/account")
API(auth_PInActivity, getPin, "/api/pin")
API(auth_PInActivity, icon, NULL)
API(auth_ForgotActivity, send, "/api/password/otp")
API(auth_VerifyActivity, verify, "/api/password/verify")
API(auth_ChangePasswordActivity, newPassword, "/api/password/reset")
API(auth_PinInputActivity, register, "/api/register")
API(auth_ShowActivity, notice, "/api/register/notice")
