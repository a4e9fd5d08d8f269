/*
 * Handles the Retrofit reply that loads the user's system settings as a list, and routes the
 * outcome to the main service's callback. Only the first list element is ever read. A failed call,
 * a non-2xx status, a null body or an empty list all lead to onFail. Otherwise the first element's
 * login flag leads to onLogin, and then its block flag leads to onBlock. Only when neither flag is
 * set are fourteen fields copied into the shared session model, followed by onSuccess. Each reply
 * calls at most one of these four methods, and none if an exception is thrown first.
 */
package app.sync;

import com.zenbevio.freygo.Background.Models.ModelSystem;
import com.zenbevio.freygo.Background.Tasks.MainService;

import app.session.UserSession;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public final class MainCallback implements Callback<List<ModelSystem>> {
    /**
     * Its callback gets exactly one of onFail, onLogin, onBlock or onSuccess for each reply that
     * completes normally.
     */
    public final MainService mainService;

    public MainCallback(MainService mainService) {
        this.mainService = mainService;
    }

    @Override
    public void onResponse(Call<List<ModelSystem>> call, Response<List<ModelSystem>> response) {
        // A non-successful HTTP response, a null body or an empty list reports a failure.
        if (!response.isSuccessful() || response.body() == null || response.body().isEmpty()) {
            this.mainService.callback.onFail();
        } else {
            // Login takes precedence over block when both flags are set.
            if (response.body().get(0).getModIsLogin()) {
                // On login or block, no fields are copied, so the session keeps whatever values it
                // held before.
                this.mainService.callback.onLogin();
            } else if (response.body().get(0).getModBlock()) {
                this.mainService.callback.onBlock();
            } else {
                // The shared model is changed in place, one field at a time, so other code holding
                // it sees each new value at once. A throw partway through leaves it partly
                // updated.
                ModelSystem modelSystem = UserSession.INSTANCE.modelSystem;
                // Each field re-reads element 0 and checks it for null; a failed check throws
                // NullPointerException, and no callback method runs then.
                ModelSystem modelSystem2 = response.body().get(0);
                if (modelSystem2 != null) {
                    // The fields are copied in a fixed order: id first, then name, gender, coin,
                    // report, app flag, share flag, match settings, degrees, rev and ICE servers.
                    modelSystem.setModId(modelSystem2.getModId());
                    ModelSystem modelSystem3 = response.body().get(0);
                    if (modelSystem3 != null) {
                        modelSystem.setModFullName(modelSystem3.getModFullName());
                        ModelSystem modelSystem4 = response.body().get(0);
                        if (modelSystem4 != null) {
                            modelSystem.setModGender(modelSystem4.getModGender());
                            ModelSystem modelSystem5 = response.body().get(0);
                            if (modelSystem5 != null) {
                                modelSystem.setModCoin(modelSystem5.getModCoin());
                                ModelSystem modelSystem6 = response.body().get(0);
                                if (modelSystem6 != null) {
                                    modelSystem.setModReport(modelSystem6.getModReport());
                                    ModelSystem modelSystem7 = response.body().get(0);
                                    if (modelSystem7 != null) {
                                        modelSystem.setModApp(modelSystem7.getModApp());
                                        ModelSystem modelSystem8 = response.body().get(0);
                                        if (modelSystem8 != null) {
                                            modelSystem.setModFacebookShare(modelSystem8.getModFacebookShare());
                                            ModelSystem modelSystem9 = response.body().get(0);
                                            if (modelSystem9 != null) {
                                                modelSystem.setModMatchRandom(modelSystem9.getModMatchRandom());
                                                ModelSystem modelSystem10 = response.body().get(0);
                                                if (modelSystem10 != null) {
                                                    modelSystem.setModMatchMin(modelSystem10.getModMatchMin());
                                                    ModelSystem modelSystem11 = response.body().get(0);
                                                    if (modelSystem11 != null) {
                                                        modelSystem.setModMatchMax(modelSystem11.getModMatchMax());
                                                        ModelSystem modelSystem12 = response.body().get(0);
                                                        if (modelSystem12 != null) {
                                                            modelSystem.setModFemaleDegree(modelSystem12.getModFemaleDegree());
                                                            ModelSystem modelSystem13 = response.body().get(0);
                                                            if (modelSystem13 != null) {
                                                                modelSystem.setModFilteredFemaleDegree(modelSystem13.getModFilteredFemaleDegree());
                                                                ModelSystem modelSystem14 = response.body().get(0);
                                                                if (modelSystem14 != null) {
                                                                    modelSystem.setModFlexpyRev(modelSystem14.getModFlexpyRev());
                                                                    ModelSystem modelSystem15 = response.body().get(0);
                                                                    if (modelSystem15 != null) {
                                                                        // The ICE servers are copied last, so onSuccess runs
                                                                        // only once all fourteen fields are set.
                                                                        modelSystem.setModIceServers(modelSystem15.getModIceServers());
                                                                        this.mainService.callback.onSuccess();
                                                                        // Returning here skips the chain of throws below;
                                                                        // every other path out of this nesting ends in a
                                                                        // throw.
                                                                        return;
                                                                    }
                                                                    // Each throw matches the null check of the nearest
                                                                    // enclosing if, innermost first.
                                                                    throw new NullPointerException();
                                                                }
                                                                throw new NullPointerException();
                                                            }
                                                            throw new NullPointerException();
                                                        }
                                                        throw new NullPointerException();
                                                    }
                                                    throw new NullPointerException();
                                                }
                                                throw new NullPointerException();
                                            }
                                            throw new NullPointerException();
                                        }
                                        throw new NullPointerException();
                                    }
                                    throw new NullPointerException();
                                }
                                throw new NullPointerException();
                            }
                            throw new NullPointerException();
                        }
                        throw new NullPointerException();
                    }
                    throw new NullPointerException();
                }
                throw new NullPointerException();
            }
        }
    }

    @Override
    public void onFailure(Call<List<ModelSystem>> call, Throwable t) {
        // Network and conversion failures lead to the same onFail as a bad reply, so the service
        // can't tell the two apart.
        this.mainService.callback.onFail();
    }
}
