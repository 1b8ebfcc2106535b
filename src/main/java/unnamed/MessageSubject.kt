package unnamed

/*
 * The Rx 2 types the transfer SDK names under its own words.
 */
typealias MessageSubject<T> = io.reactivex.subjects.PublishSubject<T>
typealias Observable2<T> = io.reactivex.Observable<T>
typealias Observer2 = io.reactivex.Observer<Any>
typealias SubscriptionHandle = io.reactivex.disposables.Disposable
typealias Subscription2 = io.reactivex.disposables.Disposable
typealias SubscriptionGroup = io.reactivex.disposables.CompositeDisposable
typealias WorkSchedulers = io.reactivex.schedulers.Schedulers
typealias Schedulers2 = io.reactivex.schedulers.Schedulers
